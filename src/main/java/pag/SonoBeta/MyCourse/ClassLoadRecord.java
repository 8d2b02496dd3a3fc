/*
 * Reads a score record from external storage into public fields. The constructor loads the head
 * and the five blocks, LoadtoTime only the head, and LoadHead is also called by ClassRecordFor4P.
 * Everything goes through one DataInputStream, so the parts must be read in file order. Errors are
 * logged and swallowed, so callers see only whatever fields were filled.
 */
package pag.SonoBeta.MyCourse;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import pag.SonoBeta.GolfMenu;

/**
 * Reads one .rec file as ClassWriteRecord writes it: ID length, ID, sub-name length, sub-name,
 * file-name length, file name, hole count byte, 6 time bytes (year high, year low, month, day,
 * hour, minute), then the five record blocks of hole-count bytes each. A file that is missing or
 * short leaves the fields not yet read as they start (empty strings, 0, empty blocks); the hole
 * count is set only with the whole head, and then the blocks are hole-count long.
 */
public class ClassLoadRecord {
	/**
	 * Empty arrays by default, so a failed load still leaves non-null blocks with length 0.
	 */
	public  byte[] getRecord = new byte[0];
	public    byte[] getRecord_P = new byte[0];
	public   byte[] getRecord_Pt = new byte[0];
	public   byte[] getRecord_Fw = new byte[0];
	public  byte[] getRecord_Sd = new byte[0];
	public short getHoleCount;
	public short    getYear;
	public short   getMonth;
	public short	 getDay ;
	public short	 getHour; 
	public short   getMinute;
	public String getRecordId = "";
	public String getRecordSubName = "";

	/**
	 * Empty instance for LoadtoTime, or for ClassRecordFor4P to call LoadHead on.
	 */
	public ClassLoadRecord(){
	}

	/** Loads the whole record SDCARD_PATH/strFileRecordId. */
	public ClassLoadRecord(String strFileRecordId){
		DataInputStream inputstream_forRecord = null;
		try {
			inputstream_forRecord = new DataInputStream(new FileInputStream(GolfMenu.SDCARD_PATH+File.separator+strFileRecordId));
			LoadHead(inputstream_forRecord);
			//Record
			getRecord = new byte[getHoleCount];
			getRecord_P = new byte[getHoleCount];
			getRecord_Pt = new byte[getHoleCount];
			getRecord_Fw = new byte[getHoleCount];
			getRecord_Sd = new byte[getHoleCount];
			inputstream_forRecord.readFully(getRecord);
			inputstream_forRecord.readFully(getRecord_P);
			inputstream_forRecord.readFully(getRecord_Pt);
			inputstream_forRecord.readFully(getRecord_Fw);
			inputstream_forRecord.readFully(getRecord_Sd);
			inputstream_forRecord.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error","LoadRecord Class error");
		} finally {
			try { if (inputstream_forRecord != null) inputstream_forRecord.close(); } catch (Exception e) {}
		}
	}

	/** Loads SDCARD_PATH/strFileRecordId up to and including the time bytes; the blocks stay empty. */
	public void LoadtoTime(String strFileRecordId){
		DataInputStream inputstream_forRecord = null;
		try {
			inputstream_forRecord = new DataInputStream(new FileInputStream(GolfMenu.SDCARD_PATH+File.separator+strFileRecordId));
			LoadHead(inputstream_forRecord);
			inputstream_forRecord.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error","LoadRecord Class error");
		} finally {
			try { if (inputstream_forRecord != null) inputstream_forRecord.close(); } catch (Exception e) {}
		}
	}

	/** Reads the head up to the time bytes; ClassRecordFor4P reads its .rec2 head, laid out alike, with it. */
	void LoadHead(DataInputStream inputstream_forRecord) throws Exception{
		//紀錄 ID 長度 + 紀錄 ID
		byte[] byRecordId = new byte[inputstream_forRecord.readUnsignedByte()];
		inputstream_forRecord.readFully(byRecordId);
		// new String(bytes) decodes with the platform default charset, as getBytes does when the
		// file is written.
		getRecordId = new String(byRecordId);
		//球場名稱
		byte[] byRecSubName = new byte[inputstream_forRecord.readUnsignedByte()];
		inputstream_forRecord.readFully(byRecSubName);
		getRecordSubName = new String(byRecSubName);
		//檔案名稱長度 + 檔案名稱 (not kept: the file is known by the name it was opened with)
		byte[] byFileRecId = new byte[inputstream_forRecord.readUnsignedByte()];
		// The bytes must still be read so that the stream reaches the hole-count byte.
		inputstream_forRecord.readFully(byFileRecId);
		//球洞數量
		short shrHoleCount = (short) inputstream_forRecord.readUnsignedByte();
		//紀錄時間
		byte[] RecordTime = new byte[6];
		inputstream_forRecord.readFully(RecordTime);
		// The year is joined high byte first: bytes 0x01 and 0x02 give 1*256+2 = 258.
		getYear   = (short) (((RecordTime[0] & 0xff) << 8) | (RecordTime[1] & 0xff));
		getMonth  = (short) (RecordTime[2] & 0xff);
		getDay    = (short) (RecordTime[3] & 0xff);
		getHour   = (short) (RecordTime[4] & 0xff);
		getMinute = (short) (RecordTime[5] & 0xff);
		getHoleCount = shrHoleCount;
	}
}
