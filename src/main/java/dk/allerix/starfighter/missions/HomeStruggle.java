/*
 * Planet-side mission that follows FirstEncounter and hands over to PaybackTime. begin resets the
 * world through the base class and switches to planet scenery with a cloud foreground. It gives
 * the hero a shadow, queues the briefing and builds a chain of eight objectives. checkObjectives
 * lets the base class advance the chain, and once no objective is left it installs and begins
 * PaybackTime.
 */
package dk.allerix.starfighter.missions;

import android.graphics.Color;

import dk.allerix.starfighter.GameThread;
import dk.allerix.starfighter.StarFighter;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveAmbushed;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveFindCaptain;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveFollowTraitor;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveGatherIntelligence;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveKillTheTraitor;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveTooLate;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveTowerOfMedina;
import dk.allerix.starfighter.mission.objectives.homestruggle.ObjectiveWaitForTheTraitor;
import dk.allerix.starfighter.model.BackgroundCloud;
import dk.allerix.starfighter.model.BackgroundPlanet;
import dk.allerix.starfighter.model.Info;
import dk.allerix.starfighter.model.InfoType;

public class HomeStruggle extends GameState {

	
	@Override
	public void begin(GameThread gameThread) {
	
		this.gameThread = gameThread;
		// super.begin must run first: it sets spaceFactory for the backgrounds and creates the
		// hero used below and captured by each objective.
		super.begin(gameThread);
		
		GameThread.setCurrentBackground(new BackgroundPlanet(spaceFactory));
		GameThread.setCurrentForeground(new BackgroundCloud(spaceFactory));
		// This colour matches the planet scenery. The field is static in GameState, so it stays in
		// effect until another mode overwrites it.
		backgroundColor = Color.parseColor("#d1a885");

		gameThread.getStarFighter().playMusic(StarFighter.MUSIC_PLANET);
		// This relies on the hero that super.begin has just created. A fresh hero is made on each
		// begin, so the shadow is set here every time.
		GameThread.getSpaceship().setShadow(true);

		gameThread.addInfo(new Info("Bad news. The enemy has infiltrated our home planet.", 400, InfoType.NORMAL));
		gameThread.addInfo(new Info("We must find the enemy spies -", 200, InfoType.NORMAL));
		gameThread.addInfo(new Info("before they are able to launch a full scale invasion.", 400, InfoType.NORMAL));
		
		gameThread.addInfo(new Info("The local militia has reported unusual activity at the tower of Medina.", 500, InfoType.NORMAL));
		
		// objective 1
		currentObjective = new ObjectiveTowerOfMedina(gameThread, "Investigate the Tower of Medina");
		// The first objective waits 1000 checks, leaving time for the four briefing messages
		// queued above.
		currentObjective.setDelay(1000);
		
		// all other objectives
		Objective objA = new ObjectiveAmbushed(gameThread, "Repel the ambush");
		objA.setDelay(600);
		objectivesToComplete.add(objA);
		Objective objB = new ObjectiveWaitForTheTraitor(gameThread, "Wait for the traitor at the tower.");
		objB.setDelay(2200);
		objectivesToComplete.add(objB);
		// With no delay, following the traitor starts on the first check after the wait at the
		// tower completes.
		Objective objC = new ObjectiveFollowTraitor(gameThread, "Follow the traitor");
		objectivesToComplete.add(objC);
		objectivesToComplete.add(new ObjectiveGatherIntelligence(gameThread, "Gather Intelligence from traitors."));
		objectivesToComplete.add(new ObjectiveKillTheTraitor(gameThread, "Kill the traitor and the spies."));
		objectivesToComplete.add(new ObjectiveFindCaptain(gameThread, "Find the corrupt captain"));
		Objective objD = new ObjectiveTooLate(gameThread, "Defeat the enemy invaders.");
		objD.setDelay(1800);
		objectivesToComplete.add(objD);
	}
	
	@Override
	public void checkObjectives() {
		super.checkObjectives();
		if(currentObjective == null) {
			// Replacing the current state before calling begin makes later
			// GameThread.getCurrentGameState calls return PaybackTime.
			GameThread.setCurrentGameState(new PaybackTime());
			GameThread.getCurrentGameState().begin(gameThread);
		}
	}

	

}
