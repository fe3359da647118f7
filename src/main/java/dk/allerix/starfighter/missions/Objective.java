/*
 * Base class for a mission objective, run as a small state machine by GameState.checkObjectives. A
 * delayed objective waits, ticking once per check, then moves to starting. It then runs
 * startPreActions and moves to started, and checkState is polled until a subclass sets the state
 * to completed or failed. The constructor captures the space factory and the current hero, so
 * objectives must be built after the hero exists.
 */
package dk.allerix.starfighter.missions;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceObject;
import dk.allerix.starfighter.model.SpaceStructure;
import dk.allerix.starfighter.model.Spaceship;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class Objective {

	public static final int STATE_WAITING = 0;
	public static final int STATE_STARTING = 1;
	public static final int STATE_STARTED = 2;
	public static final int STATE_FAILED = 3;
	public static final int STATE_COMPLETED = 4;

	private int delay, delayCounter;

	/**
	 * Starting by default means an objective with no delay begins on the first check where it is
	 * current.
	 */
	protected int state = STATE_STARTING;
	protected List<SpaceObject> objectiveGoals = new LinkedList<SpaceObject>();
	private List<Info> preInfos = new ArrayList<Info>();
	private List<Info> postInfos = new ArrayList<Info>();
	protected GameThread gameThread;
	private String description;

	protected SpaceFactory spaceFactory;
	protected Spaceship spaceship;


	public Objective(GameThread gameThread, String description) {
		this.gameThread = gameThread;
		this.description = description;
		this.spaceFactory = gameThread.getStarFighter().getSpaceFactory();
		this.spaceship = GameThread.getSpaceship();

	}

	public List<SpaceObject> getSpaceObjects() {
		return objectiveGoals;
	}

	public List<Info> getPreInfos() {
		return preInfos;
	}

	public List<Info> getPostInfos() {
		return postInfos;
	}

	public String getDescription() {
		return description;
	}

	public void startPreActions() {
		// announce the new objective
		gameThread.addInfo(new Info("New objective: " + description, 200, InfoType.OBJECTIVE_NEW));
	}

	public void startPostActions() {
		gameThread.addInfo(new Info("Objective COMPLETED!", 200, InfoType.OBJECTIVE_COMPLETED));
	}


	public abstract void checkState();

	/**
	 * This is a linear scan that returns the first structure with a matching id, or null if there
	 * is none. A null array or null element throws NullPointerException.
	 */
	public SpaceStructure find(int id, SpaceStructure[] structs) {
		for (SpaceStructure structure : structs) {
			if(structure.getId() == id)
				return structure;
		}
		return null;
	}

	public void setDelay(int delay) {
		this.delay = delay;
		// A delay of zero or less leaves the state unchanged. A positive delay moves the objective
		// to waiting even if it was already started.
		if(delay > 0) 
			state = STATE_WAITING;
	}


	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void tick() {
		// delayCounter is never reset. With delay 2, the calls leave the counter at 1, then 2, and
		// the third call switches the state to starting.
		if(delay == delayCounter) {
			state = STATE_STARTING;
		} else
			delayCounter++;
	}



}
