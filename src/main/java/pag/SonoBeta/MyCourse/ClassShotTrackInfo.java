/*
 * Holds the naming details of one shot-track file. The course id is the first 13 characters of the
 * course file id, and the file name joins a timestamp to that id. The first constructor stamps the
 * current local time and the second takes a given time. Both reuse the course id as the track id.
 */
package pag.SonoBeta.MyCourse;

import java.util.Calendar;

public class ClassShotTrackInfo {

	public String getShotTrackSubName;
	public String getFileCourseId;
	public String getCourseId;
	public String getShotTrackId;
	public short getYear;
	public short getMonth;
	public short getDay;
	public short getHour;
	public short getMinute;
	public String getFileRecordId;
	public String getRecordSubName;
	
    ClassShotTrackInfo(String CosSubName, String getFileCourseId) {
    	this.getFileCourseId = getFileCourseId;
    	// subSequence throws if getFileCourseId is shorter than 13 characters.
    	this.getCourseId = (String) this.getFileCourseId.subSequence(0, 13);
    	this.getShotTrackSubName = CosSubName;
    	
    	Calendar c = Calendar.getInstance();
		this.getYear = (short) c.get(Calendar.YEAR);
		this.getMonth = (short) (c.get(Calendar.MONTH) + 1);
		this.getDay = (short) c.get(Calendar.DAY_OF_MONTH);
		this.getHour = (short) c.get(Calendar.HOUR_OF_DAY);
		this.getMinute = (short) c.get(Calendar.MINUTE);
    	
    	// Parts are not zero-padded, so month 3 and minute 5 appear as "3" and "5", unlike the
    	// padded names ClassShotTrack.NewFile builds.
    	this.getFileRecordId = this.getYear+"_"+this.getMonth+"_"+this.getDay+"_"+this.getHour+"_"+this.getMinute+"_"+this.getCourseId+".shttrk";
    	this.getShotTrackId = this.getCourseId;
	}
    
	ClassShotTrackInfo(String CosSubName, String getFileCourseId, short getYear, short getMonth, short getDay, short getHour, short getMinute) {
    	this.getFileCourseId = getFileCourseId;
    	this.getCourseId = (String) this.getFileCourseId.subSequence(0, 13);
    	this.getShotTrackSubName = CosSubName;
    	
		this.getYear = getYear;
		this.getMonth = getMonth;
		this.getDay = getDay;
		this.getHour = getHour;
		this.getMinute = getMinute;
    	
    	this.getFileRecordId = this.getYear+"_"+this.getMonth+"_"+this.getDay+"_"+this.getHour+"_"+this.getMinute+"_"+this.getCourseId+".shttrk";
    	this.getShotTrackId = this.getCourseId;
	}
}
