/*
 * Keeps one four-player round in public fields and moves it to and from a .rec2 file under
 * GolfMenu.SDCARD_PATH. The long WriteFile takes a new round, stamps it with the current time,
 * names the file from that time and the course id, and calls the no-argument WriteFile. That
 * method writes the fields as they stand, so it can also rewrite a loaded round under its loaded
 * name. LoadFile and LoadUntilTime read a file back using the head reader of ClassLoadRecord. All
 * I/O errors are logged and swallowed.
 */
package pag.SonoBeta.MyCourse;

import android.os.Environment;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

import pag.SonoBeta.GolfMenu;

/**
 * Writes and reads one four-player .rec2 file. Layout, as the .rec file: ID length, ID, sub-name
 * length, sub-name, file-name length, file name, hole count byte, 6 time bytes (year high, year
 * low, month, day, hour, minute); then the 4 player names, each as length and bytes; then the par
 * block and the four players' blocks, hole-count bytes each (127 = empty).
 * A file that is missing or short leaves the fields not yet read as they start (empty strings, 0,
 * empty blocks); the hole count is set only with the whole head, and then the blocks are
 * hole-count long.
 */
public class ClassRecordFor4P {
	/**
	 * Empty arrays and names by default, so a failed load still leaves non-null fields.
	 */
	public byte[] getRecord_P = new byte[0];
	public byte[] getRecord_1Player = new byte[0];
	public byte[] getRecord_2Player = new byte[0];
	public byte[] getRecord_3Player = new byte[0];
	public byte[] getRecord_4Player = new byte[0];
	/**
	 * Exactly four entries are written and read, so WriteFile needs at least four non-null names.
	 */
	public String[] getPlayerName = {"", "", "", ""};
	public short getHoleCount;
	public short getYear;
	public short getMonth;
	public short getDay;
	public short getHour;
	public short getMinute;
	public String getRecordId = "";
	public String getRecordSubName = "";
	public String getFileRecordId = "";

	/** Makes a new record file, named YYYY_MM_DD_HH_mm_<ID>.rec2 from the time now. */
	public void WriteFile(String strCosId, String strCosSubName, short shrHoleCount, String[] strPlayerName,
			byte[] byRecord_P, byte[] byRecord_1P, byte[] byRecord_2P, byte[] byRecord_3P, byte[] byRecord_4P) {
		getRecordId = strCosId;
		getRecordSubName = strCosSubName;
		getHoleCount = shrHoleCount;
		// The caller's arrays are kept by reference, so later changes to them appear in the next
		// write.
		getPlayerName = strPlayerName;
		getRecord_P = byRecord_P;
		getRecord_1Player = byRecord_1P;
		getRecord_2Player = byRecord_2P;
		getRecord_3Player = byRecord_3P;
		getRecord_4Player = byRecord_4P;

		//取時間
		Calendar c = Calendar.getInstance();
		getYear  = (short) c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1.
		getMonth = (short) (c.get(Calendar.MONTH) + 1);
		getDay   = (short) c.get(Calendar.DATE);
		getHour  = (short) c.get(Calendar.HOUR_OF_DAY);
		getMinute = (short) c.get(Calendar.MINUTE);
		// Zero-padding keeps every part two digits (month 3 becomes 03), so names of one course
		// sort in time order.
		String strMonth  = String.format("%02d", getMonth);
		String strDay    = String.format("%02d", getDay  );
		String strHour   = String.format("%02d", getHour );
		String strMinute = String.format("%02d", getMinute );

		//紀錄 檔案名稱= YYYY_MM_DD_HH_mm_球場ID.rec2
		getFileRecordId = getYear+"_"+strMonth+"_"+strDay+"_"+strHour+"_"+strMinute+"_"+getRecordId+".rec2";
		WriteFile();
	}

	/** Writes the fields to SDCARD_PATH/getFileRecordId, replacing the file. */
	public void WriteFile() {
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
    	{ 
			Log.d("DEBUG","The Card is Not Mounted ");
    	}
    	String FileRecId_forRecord = GolfMenu.SDCARD_PATH+File.separator+getFileRecordId;
    	// mkdir creates only the last folder, so the parent of SDCARD_FILE must already exist.
    	if(!GolfMenu.SDCARD_FILE.exists()){
    		GolfMenu.SDCARD_FILE.mkdir();
    	}
		FileOutputStream outputstream_forRecord = null;
		try {
			// FileOutputStream truncates an existing file, so the record is replaced whole.
			outputstream_forRecord = new FileOutputStream(FileRecId_forRecord);
			//紀錄 ID 長度 + 紀錄 ID
			byte[] byRecordId = getRecordId.getBytes();
			// write(int) keeps only the low 8 bits. Each length and the hole count must be 0 to
			// 255 to read back as written, because LoadHead reads them unsigned.
			outputstream_forRecord.write( (byte) byRecordId.length );
			outputstream_forRecord.write(byRecordId);
			//球場名稱
			byte[] byRecSubName = getRecordSubName.getBytes();
			outputstream_forRecord.write( (byte) byRecSubName.length );
			outputstream_forRecord.write( byRecSubName );
			//檔案名稱長度 + 檔案名稱
			byte[] byFileRecId = getFileRecordId.getBytes();
			outputstream_forRecord.write( (byte) byFileRecId.length );
			outputstream_forRecord.write( byFileRecId );
			//球洞數量
			outputstream_forRecord.write( (byte) getHoleCount);
			//紀錄時間
			byte[] RecordTime = {(byte) ((getYear & 0xff00) >> 8),(byte) (getYear & 0x00ff),(byte) getMonth,(byte) getDay,(byte) getHour,(byte) getMinute};
			outputstream_forRecord.write(RecordTime);
			//玩家名稱
			for (int count = 0; count < 4; count++) {
				byte[] byPlayerName = getPlayerName[count].getBytes();
				outputstream_forRecord.write( (byte) byPlayerName.length );
				outputstream_forRecord.write( byPlayerName );
			}
			//Record
			outputstream_forRecord.write(getRecord_P,0,getRecord_P.length);
			outputstream_forRecord.write(getRecord_1Player,0,getRecord_1Player.length);
			outputstream_forRecord.write(getRecord_2Player,0,getRecord_2Player.length);
			outputstream_forRecord.write(getRecord_3Player,0,getRecord_3Player.length);
			outputstream_forRecord.write(getRecord_4Player,0,getRecord_4Player.length);
			outputstream_forRecord.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error","RecordFor4P Class error");
		} finally {
			try { if (outputstream_forRecord != null) outputstream_forRecord.close(); } catch (Exception e) {}
		}
	}

	/** Loads the whole record SDCARD_PATH/strFileRecordId. */
	public void LoadFile(String strFileRecordId) {
		// Set before the file is opened, so a later WriteFile targets this same name even if the
		// load fails.
		getFileRecordId = strFileRecordId;
		DataInputStream inputstream_forRecord = null;
		try {
			inputstream_forRecord = new DataInputStream(new FileInputStream(GolfMenu.SDCARD_PATH+File.separator+strFileRecordId));
			LoadHead(inputstream_forRecord);
			//玩家名稱
			for (int count = 0; count < 4; count++) {
				// If the file ends inside the names, the names read so far are kept and the blocks
				// keep their earlier values.
				byte[] byPlayerName = new byte[inputstream_forRecord.readUnsignedByte()];
				inputstream_forRecord.readFully(byPlayerName);
				getPlayerName[count] = new String(byPlayerName);
			}
			//Record
			getRecord_P = new byte[getHoleCount];
			getRecord_1Player = new byte[getHoleCount];
			getRecord_2Player = new byte[getHoleCount];
			getRecord_3Player = new byte[getHoleCount];
			getRecord_4Player = new byte[getHoleCount];
			inputstream_forRecord.readFully(getRecord_P);
			inputstream_forRecord.readFully(getRecord_1Player);
			inputstream_forRecord.readFully(getRecord_2Player);
			inputstream_forRecord.readFully(getRecord_3Player);
			inputstream_forRecord.readFully(getRecord_4Player);
			inputstream_forRecord.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error","RecordFor4P Class error");
		} finally {
			try { if (inputstream_forRecord != null) inputstream_forRecord.close(); } catch (Exception e) {}
		}
	}

	/** Loads SDCARD_PATH/strFileRecordId up to and including the time bytes. */
	public void LoadUntilTime(String strFileRecordId) {
		getFileRecordId = strFileRecordId;
		DataInputStream inputstream_forRecord = null;
		try {
			inputstream_forRecord = new DataInputStream(new FileInputStream(GolfMenu.SDCARD_PATH+File.separator+strFileRecordId));
			LoadHead(inputstream_forRecord);
			inputstream_forRecord.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error","RecordFor4P Class error");
		} finally {
			try { if (inputstream_forRecord != null) inputstream_forRecord.close(); } catch (Exception e) {}
		}
	}

	/** The head is laid out as in .rec, so ClassLoadRecord reads it. */
	private void LoadHead(DataInputStream inputstream_forRecord) throws Exception {
		// A temporary ClassLoadRecord reads the head; its fields are then copied across. The file
		// name is not copied, since LoadHead does not keep it and getFileRecordId already holds
		// the name passed in.
		ClassLoadRecord cHead = new ClassLoadRecord();
		cHead.LoadHead(inputstream_forRecord);
		// If cHead.LoadHead throws, none of these copies run, so a head cut short leaves all of
		// these fields unchanged.
		getRecordId = cHead.getRecordId;
		getRecordSubName = cHead.getRecordSubName;
		getYear = cHead.getYear;
		getMonth = cHead.getMonth;
		getDay = cHead.getDay;
		getHour = cHead.getHour;
		getMinute = cHead.getMinute;
		getHoleCount = cHead.getHoleCount;
	}
}
