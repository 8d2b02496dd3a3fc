/*
 * Captures a record id cut from a course file name, plus the local date and time to the minute, in
 * public fields that callers read after construction.
 */
package pag.SonoBeta.MyCourse;

import java.util.Calendar;

/**
 * The record id and the time of a record made now for a course file.
 */
public class ClassRecordInfo {

	public String getRecordId;
	public short getYear;
	public short getMonth;
	public short getDay;
	public short getHour;
	public short getMinute;
	
    /**
     * getFileCourseId must hold at least 13 characters or subSequence throws; for example
     * "US10210030001.cos" gives "US10210030001".
     */
    ClassRecordInfo(String CosSubName, String getFileCourseId, byte RecordType) {
    	// The record id is the course id, the first 13 characters of the course file name. The
    	// record type does not change the id or the time.
    	this.getRecordId = (String) getFileCourseId.subSequence(0, 13);
    	
    	Calendar c = Calendar.getInstance();
		this.getYear = (short) c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1.
		this.getMonth = (short) (c.get(Calendar.MONTH) + 1);
		this.getDay = (short) c.get(Calendar.DAY_OF_MONTH);
		// HOUR_OF_DAY is the 24-hour field, so 3 pm is stored as 15.
		this.getHour = (short) c.get(Calendar.HOUR_OF_DAY);
		this.getMinute = (short) c.get(Calendar.MINUTE);
	}
}
