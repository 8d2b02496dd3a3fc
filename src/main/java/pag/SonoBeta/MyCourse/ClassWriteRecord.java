/*
 * Writes a record file under GolfMenu.SDCARD_PATH, doing all of its work inside the constructors,
 * so creating an instance is what saves it. The first constructor stamps the current time and
 * builds a new file name from it and the course ID. The other two take ID, subname, hole count and
 * time from a loaded ClassLoadRecord and write under a given file name. All three write the same
 * layout: length-prefixed ID, subname and file name, one hole-count byte, six time bytes, then the
 * five record arrays back to back. Exceptions are caught and logged, not rethrown.
 */
package pag.SonoBeta.MyCourse;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import pag.SonoBeta.GolfMenu;

public class ClassWriteRecord {
	public  byte[] getRecord;
	public    byte[] getRecord_P;
	public   byte[] getRecord_Pt;
	public   byte[] getRecord_Fw;
	public  byte[] getRecord_Sd;
	public short getHoleCount;
	public short    getYear;
	public short   getMonth;
	public short	 getDay ;
	public short	 getHour; 
	public short   getMinute;
	public String getRecordId;
	public String getRecordSubName;
	public String getFileRecordId;
	public String getFileCourseId;
	public   byte getRecordId_length;
	public   byte getRecordSubName_length;

	/**
	 * The five arrays are stored as given. None may be null, since reading a null array's length
	 * throws and the file is left partly written.
	 */
	public ClassWriteRecord( String strCosId, String strCosSubName, short shrHoleCount, byte[] byRecord, byte[] byRecord_P, byte[] byRecord_Pt, byte[] byRecord_Fw, byte[] byRecord_Sd){
		//筆記本
		getRecordSubName=strCosSubName;
		getRecordId=strCosId;
		getRecord=byRecord;
		getRecord_P=byRecord_P;
		getRecord_Pt=byRecord_Pt;
		getRecord_Fw=byRecord_Fw;
		getRecord_Sd=byRecord_Sd;
		getHoleCount=shrHoleCount;
		
		//筆記本-取時間
		Calendar c=Calendar.getInstance();
		getYear  = (short) c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so January gives 0 and the +1 makes it 1.
		getMonth = (short) (c.get(Calendar.MONTH) + 1);
		getDay   = (short) c.get(Calendar.DATE);
		getHour  = (short) c.get(Calendar.HOUR_OF_DAY);
		getMinute = (short) c.get(Calendar.MINUTE);
		//String.format("%02d", 6) = "06" 
		String strMonth  = String.format("%02d", getMonth);
		String strDay    = String.format("%02d", getDay  );
		String strHour   = String.format("%02d", getHour );
		String strMinute = String.format("%02d", getMinute );
		
		//紀錄 檔案名稱= YYYY_MM_DD_HH_mm_球場ID.rec
		getFileRecordId=getYear+"_"+strMonth+"_"+strDay+"_"+strHour+"_"+strMinute+"_"+getRecordId+".rec";
		//檔案設定
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
    	{ 
			Log.d("DEBUG","The Card is Not Mounted ");
    	}

		//檔案路徑+ 檔案名字
    	String FileRecId_forRecord = GolfMenu.SDCARD_PATH+File.separator+getFileRecordId;
    	//筆記本資料夾
    	if(!GolfMenu.SDCARD_FILE.exists()){
    		//自動建立 球場遊記 files
    		GolfMenu.SDCARD_FILE.mkdir();
    	}
		
		//寫入記錄
		FileOutputStream outputstream_forRecord = null;
		try {
			// FileOutputStream replaces any file already at this path.
			outputstream_forRecord = new FileOutputStream(FileRecId_forRecord);
			//紀錄 ID 長度
			getRecordId_length = (byte) getRecordId.getBytes().length;
			outputstream_forRecord.write(getRecordId_length);
			//紀錄 ID
			byte[] byRecordId = getRecordId.getBytes();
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
			byte byHolecount = (byte) getHoleCount;
			outputstream_forRecord.write( byHolecount);
			//紀錄時間
			byte[] RecordTime = {(byte) ((getYear & 0xff00) >> 8),(byte) (getYear & 0x00ff),(byte) getMonth,(byte) getDay,(byte) getHour,(byte) getMinute};
			outputstream_forRecord.write(RecordTime);
			//Record
			outputstream_forRecord.write(byRecord,0,byRecord.length);
			outputstream_forRecord.write(byRecord_P,0,byRecord_P.length);
			outputstream_forRecord.write(byRecord_Pt,0,byRecord_Pt.length);
			outputstream_forRecord.write(byRecord_Fw,0,byRecord_Fw.length);
			outputstream_forRecord.write(byRecord_Sd,0,byRecord_Sd.length);
			// Closing here and again in finally does no harm, because a second close on a closed
			// stream does nothing.
			outputstream_forRecord.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error","WriteRecord Class error");
		} finally {
			try { if (outputstream_forRecord != null) outputstream_forRecord.close(); } catch (Exception e) {}
		}
	}
	/**
	 * Rewrites a loaded record and keeps its original time. ID, subname, hole count and time come
	 * from cLRec, the first array comes from byRecord, and the other four from cLRec.
	 */
	public ClassWriteRecord( ClassLoadRecord cLRec ,String strRecordSubName, String strFileRecordId, byte[] byRecord){
		
		//原球場攜帶資訊
		getRecord = cLRec.getRecord;
		getRecord_P = cLRec.getRecord_P;
		getRecord_Pt = cLRec.getRecord_Pt;
		getRecord_Fw = cLRec.getRecord_Fw;
		getRecord_Sd = cLRec.getRecord_Sd;
		getYear = cLRec.getYear;
		getMonth = cLRec.getMonth;
		getDay = cLRec.getDay;
		getHour = cLRec.getHour;
		getMinute = cLRec.getMinute;
		
		// The file name is used as given, so passing the loaded record's own name overwrites that
		// file.
		getFileRecordId = strFileRecordId;
		//筆記本
		getRecordSubName = cLRec.getRecordSubName;
		getRecordId = cLRec.getRecordId;
		//球洞數量
		getHoleCount  = cLRec.getHoleCount;

		//檔案設定
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
    	{ 
			Log.d("DEBUG","The Card is Not Mounted ");
    	}
		//檔案路徑+ 檔案名字
    	String FileRecId_forRecord = GolfMenu.SDCARD_PATH+File.separator+getFileRecordId;
    	//筆記本資料夾
    	if(!GolfMenu.SDCARD_FILE.exists()){
    		//自動建立 球場遊記 files
    		GolfMenu.SDCARD_FILE.mkdir();
    	}
		//寫入記錄
    	FileOutputStream outputstream_forRecord = null;
    	try {
			outputstream_forRecord = new FileOutputStream(FileRecId_forRecord);
			//紀錄 ID 長度
			getRecordId_length = (byte) getRecordId.getBytes().length;
			outputstream_forRecord.write(getRecordId_length);
			//紀錄 ID
			byte[] byRecordId = getRecordId.getBytes();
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
			byte byHolecount = (byte) getHoleCount;
			outputstream_forRecord.write( byHolecount);
			//紀錄時間
			byte[] RecordTime = {(byte) ((getYear & 0xff00) >> 8),(byte) (getYear & 0x00ff),(byte) getMonth,(byte) getDay,(byte) getHour,(byte) getMinute}; 
			outputstream_forRecord.write(RecordTime);
			//Record
			outputstream_forRecord.write(byRecord,0,byRecord.length);
			outputstream_forRecord.write(getRecord_P,0,getRecord_P.length);
			outputstream_forRecord.write(getRecord_Pt,0,getRecord_Pt.length);
			outputstream_forRecord.write(getRecord_Fw,0,getRecord_Fw.length);
			outputstream_forRecord.write(getRecord_Sd,0,getRecord_Sd.length);
			outputstream_forRecord.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error","WriteRecord Class error");
		} finally {
			try { if (outputstream_forRecord != null) outputstream_forRecord.close(); } catch (Exception e) {}
		}
	}
	/**
	 * Works like the previous constructor, but the file gets all five passed arrays while the
	 * fields keep cLRec's arrays. The subname still comes from cLRec.
	 */
	public ClassWriteRecord( ClassLoadRecord cLRec ,String strRecordSubName, String strFileRecordId, byte[] byRecord, byte[] byRecord_P, byte[] byRecord_Pt, byte[] byRecord_Fw, byte[] byRecord_Sd){
		//原球場攜帶資訊
		getRecord = cLRec.getRecord;
		getRecord_P = cLRec.getRecord_P;
		getRecord_Pt = cLRec.getRecord_Pt;
		getRecord_Fw = cLRec.getRecord_Fw;
		getRecord_Sd = cLRec.getRecord_Sd;
		getYear = cLRec.getYear;
		getMonth = cLRec.getMonth;
		getDay = cLRec.getDay;
		getHour = cLRec.getHour;
		getMinute = cLRec.getMinute;
		getFileRecordId = strFileRecordId;
		getRecordSubName = cLRec.getRecordSubName;
		//筆記本
		getRecordId = cLRec.getRecordId;
		//球洞數量
		getHoleCount  = cLRec.getHoleCount;

		//檔案設定
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED))
    	{ 
			Log.d("DEBUG","The Card is Not Mounted ");
    	}
		//檔案路徑+ 檔案名字
    	String FileRecId_forRecord = GolfMenu.SDCARD_PATH+File.separator+getFileRecordId;
    	//筆記本資料夾
    	if(!GolfMenu.SDCARD_FILE.exists()){
    		//自動建立 球場遊記 files
    		GolfMenu.SDCARD_FILE.mkdir();
    	}
		//寫入記錄
    	FileOutputStream outputstream_forRecord = null;
    	try {
			outputstream_forRecord = new FileOutputStream(FileRecId_forRecord);
			//紀錄 ID 長度
			getRecordId_length = (byte) getRecordId.getBytes().length;
			outputstream_forRecord.write(getRecordId_length);
			//紀錄 ID
			byte[] byRecordId = getRecordId.getBytes();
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
			byte byHolecount = (byte) getHoleCount;
			outputstream_forRecord.write( byHolecount);
			//紀錄時間
			byte[] RecordTime = {(byte) ((getYear & 0xff00) >> 8),(byte) (getYear & 0x00ff),(byte) getMonth,(byte) getDay,(byte) getHour,(byte) getMinute}; 
			outputstream_forRecord.write(RecordTime);
			//Record
			outputstream_forRecord.write(byRecord,0,byRecord.length);
			outputstream_forRecord.write(byRecord_P,0,byRecord_P.length);
			outputstream_forRecord.write(byRecord_Pt,0,byRecord_Pt.length);
			outputstream_forRecord.write(byRecord_Fw,0,byRecord_Fw.length);
			outputstream_forRecord.write(byRecord_Sd,0,byRecord_Sd.length);
			outputstream_forRecord.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error","WriteRecord Class error");
		} finally {
			try { if (outputstream_forRecord != null) outputstream_forRecord.close(); } catch (Exception e) {}
		}
	}
}
