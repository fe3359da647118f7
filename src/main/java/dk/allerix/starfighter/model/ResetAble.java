package dk.allerix.starfighter.model;

/**
 * Interface for resetable pooled objects
 * 
 *
 */
public interface ResetAble {
	/**
	 * The pools treat objects where this is false as free to hand out.
	 */
	public boolean isInUse();	
	/**
	 * reset is expected to put the object back into its free state.
	 */
	public void reset();
	public void setInUse(boolean inUse);
}
