/*
 * A plain holder with public fields and no behaviour. Callers fill and read every field, and all
 * of them start at 0.
 */
package pag.SonoBeta.MyCourse;

/**
 * One object of the current hole as the course screens use it: its type and place, its
 * position on the screen and its distance from the GPS fix.
 */
public class ClassObjInfoAdd2 {
	public int ObjTypeAdd;
	public int ObjPosition;
	public int ObjFrontBlack;
	public int ObjRightLeft;
	public int PointXAdd;
	public int PointYAdd;
	public double LatAdd;
	public double LongAdd;
	public double Distance_Obj_GPS;
}
