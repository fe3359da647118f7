package dk.allerix.starfighter.missions;

import android.os.Bundle;
import android.os.Message;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.model.Mothership;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.Spaceship;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every mission: one current objective plus a queue of remaining ones, advanced by
 * checkObjectives.
 */
public abstract class GameState {

	
	protected Objective currentObjective;
	protected List<Objective> objectivesToComplete = new ArrayList<Objective>();
	protected SpaceFactory spaceFactory;
	protected GameThread gameThread;
	// this color will be the basic background color for the matching backgrounds
	protected static int backgroundColor;

	
	/**
	 * Subclasses call this before using spaceFactory. It re-inits the game thread and creates a
	 * fresh player ship and a mothership at (-500, 500) with missile range 2500.
	 */
	public void begin(GameThread gameThread) {
		gameThread.init();
		this.spaceFactory = gameThread.getStarFighter().getSpaceFactory();
		
		// setup ships etc
		Spaceship spaceship = (Spaceship)SpaceFactory.create(SpaceFactory.HERO);

		gameThread.setSpaceship(spaceship);
		
		Mothership mothership = (Mothership)SpaceFactory.create(SpaceFactory.ALLY_MOTHERSHIP);
		mothership.setStartPos(-500, 500);
		mothership.setCurrentState(mothership.getStateStandGround());
		mothership.setMissileRange(2500);
		// The casts require HERO to yield a Spaceship and ALLY_MOTHERSHIP a Mothership.
		GameThread.getSpaceship().setMothership(mothership);
		GameThread.getSpaceship().addObserver(mothership);
		GameThread.setMothership(mothership);
		
		// clear any previously shown objective
		sendObjectiveMessage(false, null);
		
		// demo missions fly by themselves
		if(!(this instanceof DemoMode))
			gameThread.enlistAlly(spaceship);
		
	}
	

	public Objective getCurrentObjective() {
		return currentObjective;
	}
	

	public static int getBackgroundColor() {
		return backgroundColor;
	}
	
	
	/**
	 * With start true the text goes under MSG_START_OBJECTIVE; otherwise an empty
	 * MSG_COMPLETE_OBJECTIVE is sent and the text is ignored.
	 */
	protected void sendObjectiveMessage(boolean start, String objective) {
	
		Message msg = new Message();

		Bundle data = new Bundle();
		if(start)
			data.putString(StarFighter.MSG_START_OBJECTIVE, objective);
		else
			data.putString(StarFighter.MSG_COMPLETE_OBJECTIVE, "");
		
		msg.setData(data);
		StarFighter.getHandler().sendMessage(msg);
	}

	/**
	 * Does at most one transition per call. With no current objective it does nothing, which is
	 * why subclasses test for null after calling super.
	 */
	public void checkObjectives() {
		if(currentObjective != null) {
			
			if(currentObjective.getState() == Objective.STATE_WAITING) {
				currentObjective.tick();
				
				
			} else if (currentObjective.getState() == Objective.STATE_STARTING) {
				// run objective startup
				currentObjective.startPreActions();
				// Marked STARTED right after startPreActions, so pre-actions run only once per
				// objective.
				currentObjective.setState(Objective.STATE_STARTED);
				sendObjectiveMessage(true, currentObjective.getDescription());
				
			} else if (currentObjective.getState() == Objective.STATE_STARTED) {
			
				currentObjective.checkState();
			} else if (currentObjective.getState() == Objective.STATE_COMPLETED) {
				sendObjectiveMessage(false,null);
				gameThread.getStarFighter().playGameSound(StarFighter.SOUND_OBJECTIVE_COMPLETE);
			
				currentObjective.startPostActions();
				if(objectivesToComplete.size() > 0) {
					// Takes the head of the queue, so the order objectives were added is the order
					// they run.
					currentObjective = objectivesToComplete.get(0);
					objectivesToComplete.remove(currentObjective);
				} else {
					// TODO mission completed - start debrief or go back to base
					currentObjective = null;
				}
			} else if (currentObjective.getState() == Objective.STATE_FAILED) {
				// TODO mission failed - debrief
				GameThread.setState(GameThread.STATE_GAME_OVER);
			}
		}			
	}
	
	
	
}
