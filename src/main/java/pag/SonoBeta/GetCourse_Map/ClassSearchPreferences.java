/*
 * Holds the five last-chosen ids in public fields that the list screens read and set through
 * GolfMenu.cPREFERENCES, and saves them together in one file on external storage. WriteFile always
 * rewrites all five fields. If LoadFile has not run first, the saved choices are overwritten with
 * empty strings.
 */
package pag.SonoBeta.GetCourse_Map;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import pag.SonoBeta.GolfMenu;

/**
 * The last country, state, city and course chosen in the search screens, and the last course
 * chosen in the distance search, kept in SearchPreferences.set1 so each list reselects the row
 * chosen last time.
 */
public class ClassSearchPreferences {
	
	public String Country = "";
	public String State = "";
	public String City = "";
	public String Cos = "";
	public String DisCos = "";

	/**
	 * Lets a caller tell whether a saved file exists before calling LoadFile.
	 */
	public boolean IsFileExist() {
		File FilePre = new File(GolfMenu.SDCARD_PATH+"/SearchPreferences.set1");
		return FilePre.exists();
	}

	public void WriteFile() {
		File FilePre = new File(GolfMenu.SDCARD_PATH+"/SearchPreferences.set1");
        
        try {
			DataOutputStream Ostream = new DataOutputStream(new FileOutputStream(FilePre));

			// writeUTF stores each string as a two-byte length followed by modified UTF-8, so the
			// write order here and the read order in LoadFile must match.
			Ostream.writeUTF(Country);
			Ostream.writeUTF(State);
			Ostream.writeUTF(City);
			Ostream.writeUTF(Cos);
			Ostream.writeUTF(DisCos);
			
			Ostream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void LoadFile() {
		File FilePre = new File(GolfMenu.SDCARD_PATH+"/SearchPreferences.set1");

        try {
			DataInputStream myStream = new DataInputStream(new FileInputStream(FilePre));

			// Read in the order WriteFile writes; a short file keeps the values read so far.
			Country = myStream.readUTF();
			State = myStream.readUTF();
			City = myStream.readUTF();
			Cos = myStream.readUTF();
			DisCos = myStream.readUTF();

			myStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
