/*
 * Escort mission in space, which hands over to HomeStruggle when it is done. begin resets the
 * world through the base class, queues a spoken briefing, and places seven allied units that hold
 * their ground. It then builds a chain of eight objectives, several of which wait before they
 * start. checkObjectives lets the base class advance the chain. Once the chain is empty, it
 * replaces the current game state and begins the next mission at once.
 */
package dk.allerix.starfighter.missions;

import android.graphics.Color;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveDefeatEnemyWaves;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveDefeatThePatrol;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveDefendTransports;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveEscapeToHomePlanet;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveGetRepairs;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveReturnToConvoy;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveShootDownIntruder;
import dk.allerix.starfighter.mission.objectives.firstencounter.ObjectiveUnidentifiedObject;
import dk.allerix.starfighter.model.BackgroundSpace;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;
import dk.allerix.starfighter.model.SpaceFactory;
import dk.allerix.starfighter.model.SpaceUnit;

public class FirstEncounter extends GameState {

	
	public FirstEncounter() {
	}


	@Override
	public void begin(GameThread gameThread) {
	
		// The field must be set before super.begin and the objectives, because the base
		// checkObjectives reads it.
		this.gameThread = gameThread;
		// super.begin creates the hero, which each Objective constructor captures. It also sets
		// spaceFactory, which the background needs.
		super.begin(gameThread);
		
		GameThread.setCurrentBackground(new BackgroundSpace(spaceFactory));
		backgroundColor = Color.BLACK;
		gameThread.getStarFighter().playMusic(StarFighter.MUSIC_SPACE);

		
		gameThread.addInfo(new Info("I hope you remember what we've trained.", 300, InfoType.NORMAL));
		gameThread.addInfo(new Info("Your first assignment is to escort two transports.", 300, InfoType.NORMAL));
		gameThread.addInfo(new Info("Stay close to the convoy.", 300, InfoType.NORMAL));
		gameThread.addInfo(new Info("Radarsignals are picking up an unidentified object.", 300, InfoType.NORMAL));

		
		
		// Seven stand-ground allies of the types AVENGER, ALLY_TRANSPORT and HUNTER are placed
		// within about 300 units of the origin, each with start speed (1, 1). The casts require
		// these types to yield a SpaceUnit.
		SpaceUnit ally1 = (SpaceUnit)SpaceFactory.create(SpaceFactory.AVENGER);
		ally1.setStartPos(150, 150);
		ally1.setStartSpeed(1,1);
		ally1.setCurrentState(ally1.getStateStandGround());
		
		SpaceUnit ally2 = (SpaceUnit)SpaceFactory.create(SpaceFactory.AVENGER);
		ally2.setStartPos(0, 150);
		ally2.setStartSpeed(1,1);
		ally2.setCurrentState(ally2.getStateStandGround());
		
		SpaceUnit ally3 = (SpaceUnit)SpaceFactory.create(SpaceFactory.AVENGER);
		ally3.setStartPos(150,0);
		ally3.setStartSpeed(1,1);
		ally3.setCurrentState(ally3.getStateStandGround());	
		
		SpaceUnit ally4 = (SpaceUnit)SpaceFactory.create(SpaceFactory.ALLY_TRANSPORT);
		ally4.setStartPos(250,35);
		ally4.setStartSpeed(1,1);
		ally4.setCurrentState(ally4.getStateStandGround());

		SpaceUnit ally5 = (SpaceUnit)SpaceFactory.create(SpaceFactory.ALLY_TRANSPORT);
		ally5.setStartPos(35, 235);
		ally5.setStartSpeed(1,1);
		ally5.setCurrentState(ally5.getStateStandGround());
		
		SpaceUnit ally6 = (SpaceUnit)SpaceFactory.create(SpaceFactory.HUNTER);
		ally6.setStartPos(200,250);
		ally6.setStartSpeed(1,1);
		ally6.setCurrentState(ally6.getStateStandGround());
		
		SpaceUnit ally7 = (SpaceUnit)SpaceFactory.create(SpaceFactory.HUNTER);
		ally7.setStartPos(300,150);
		ally7.setStartSpeed(1,1);
		ally7.setCurrentState(ally7.getStateStandGround());
	
		gameThread.enlistAlly(ally1);
		gameThread.enlistAlly(ally2);
		gameThread.enlistAlly(ally3);
		gameThread.enlistAlly(ally4);
		gameThread.enlistAlly(ally5);
		gameThread.enlistAlly(ally6);
		gameThread.enlistAlly(ally7);
		
		// objective 1
		currentObjective = new ObjectiveUnidentifiedObject(gameThread, "Investigate unidentified object");
		// A delay switches the objective to waiting. With 1700, tick counts one step per
		// checkObjectives call, flips the state to starting on call 1701, and the pre-actions run
		// on call 1702.
		currentObjective.setDelay(1700);
		
		// all other objectives
		objectivesToComplete.add(new ObjectiveShootDownIntruder(gameThread, "Shoot down the intruder"));
		Objective objA = new ObjectiveDefeatThePatrol(gameThread, "Intercept enemy patrol");
		objA.setDelay(1200);
		objectivesToComplete.add(objA);
		
		objectivesToComplete.add(new ObjectiveReturnToConvoy(gameThread, "Return to convoy - equip missiles"));
		
		Objective objC = new ObjectiveDefeatEnemyWaves(gameThread, "Defeat enemy fighters");
		objC.setDelay(1200);
		objectivesToComplete.add(objC);
		
		// Objectives run in insertion order, so this defence starts after the enemy waves are
		// beaten. It then waits 600 checks.
		Objective objB = new ObjectiveDefendTransports(gameThread, "Defend transports - 1 must survive.");
		objB.setDelay(600);
		objectivesToComplete.add(objB);
		
		Objective objD = new ObjectiveGetRepairs(gameThread, "Get repairs, ammo and fuel.");
		objD.setDelay(600);
		objectivesToComplete.add(objD);

		Objective objE = new ObjectiveEscapeToHomePlanet(gameThread, "Escape to home planet with convoy");
		objE.setDelay(600);
		objectivesToComplete.add(objE);
	}
	
	@Override
	public void checkObjectives() {
		super.checkObjectives();
		if(currentObjective == null) {
			// The new mission reuses the same gameThread. Its begin reinitialises the world before
			// the next frame's checks run.
			GameThread.setCurrentGameState(new HomeStruggle());
			GameThread.getCurrentGameState().begin(gameThread);
		}
	}

	

}
