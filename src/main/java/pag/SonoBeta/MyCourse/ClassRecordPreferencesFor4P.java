/*
 * Keeps one preference byte for each record in a separate file on the storage path. That file's
 * name is the record's name with RecordExt replaced by PreferencesEnd. WriteFile saves
 * PreferenceCode to that file, and LoadFile reads it back into the same field.
 */
package pag.SonoBeta.MyCourse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import pag.SonoBeta.GolfMenu;

public class ClassRecordPreferencesFor4P {
	
	public String FileRecPreId = "";
	public byte PreferenceCode = 0;
	// The record's extension and the ending of its settings' name; ClassRecordPreferences sets the .rec pair.
	String RecordExt = ".rec2", PreferencesEnd = "_PreferencesFor4P.set1";

	public void WriteFile(String FileRecId) {
		FileRecPreId = FileRecId.replace(RecordExt, PreferencesEnd);
		
        File FilePre = new File(GolfMenu.SDCARD_PATH+"/"+FileRecPreId);
        
        FileOutputStream Ostream = null;
        try {
			Ostream = new FileOutputStream(FilePre);

			Ostream.write(PreferenceCode);
			
			Ostream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { if (Ostream != null) Ostream.close(); } catch (Exception e) {}
		}
	}

	public void LoadFile(String FileRecId) {
		FileRecPreId = FileRecId.replace(RecordExt, PreferencesEnd);
		
		File FilePre = new File(GolfMenu.SDCARD_PATH+"/"+FileRecPreId);

        FileInputStream myStream = null;
        try {
			myStream = new FileInputStream(FilePre);

			// An empty file makes read() return -1, so PreferenceCode becomes -1. A missing file
			// throws before this line and leaves the field unchanged.
			PreferenceCode = (byte) myStream.read();

			myStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { if (myStream != null) myStream.close(); } catch (Exception e) {}
		}
	}
}
