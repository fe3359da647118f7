/*
 * Contract for a unit behaviour: start applies it to the given unit, adjusting its speed, its
 * weapons or its current state.
 */
package dk.allerix.starfighter.states;

import dk.allerix.starfighter.model.SpaceUnit;

public interface State {
    public void start( SpaceUnit source );

}
