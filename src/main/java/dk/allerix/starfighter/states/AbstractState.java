/*
 * Base for unit behaviour states, giving each subclass a shared protected random number generator.
 */
package dk.allerix.starfighter.states;

import java.util.Random;

public abstract class AbstractState implements State {
    protected Random rnd = new Random();

}
