/*
 * Holds a single constant flag, fixed at false.
 */
package pag.SonoBeta;

public class Debug {

    public  static final boolean on = false;

}
