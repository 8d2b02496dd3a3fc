/*
 * Fills in, for .rec records, the extension and settings-file suffix fields declared in
 * ClassRecordPreferencesFor4P.
 */
package pag.SonoBeta.MyCourse;

/** The settings of a .rec record: "a.rec" keeps them in "a_Preferences.set1". */
public class ClassRecordPreferences extends ClassRecordPreferencesFor4P {
	public ClassRecordPreferences() {
		RecordExt = ".rec";
		PreferencesEnd = "_Preferences.set1";
	}
}
