/*
 * Constructing an instance is how the shared mark is reset. Reading or changing the mark uses the
 * static fields directly, with no instance needed.
 */
package pag.SonoBeta.MyCourse;

/**
 * The distance mark of the course screens. MarkType: 0 none, 1 started, 2 tracking, 3 stopped.
 * The fields are shared by all play screens; a new instance (made when a course opens) clears the mark.
 */
public class ClassMarkInfo {
	public static int MarkType;
	public static int MarkHole;
	public static double MarkStartLat;
	public static double MarkStartLon;
	public static double MarkStopLat;
	public static double MarkStopLon;
	/**
	 * Stored as given; nothing here computes it.
	 */
	public static double MarkDistance;

	public ClassMarkInfo() {
		MarkType = 0;
		MarkHole = 0;
		MarkStartLat = 0;
		MarkStartLon = 0;
		MarkStopLat = 0;
		MarkStopLon = 0;
		MarkDistance = 0;
	}
}
