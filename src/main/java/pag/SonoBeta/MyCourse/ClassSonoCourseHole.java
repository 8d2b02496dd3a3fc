/*
 * Reads one hole record from the stream the course parser is positioned on and turns it into two
 * bounding boxes, a par value and a list of objects. Each corner is a 2-byte value, decoded with
 * ClassDeCode1 and the IMEI, then added to the course's raw base longitude or latitude before
 * scaling to degrees. This means a hole stores only offsets from the course position. Eleven
 * object records follow each hole, and all of them are consumed so the stream stays aligned for
 * the next hole.
 */
package pag.SonoBeta.MyCourse;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClassSonoCourseHole {
	public String getHoleID = new String();
	private Class2Byte c2byte = new Class2Byte();

	public double getLeftUpLongitude;
	public double getLeftUpLatitude; 
	public double getRightDownLongitude; 
	public double getRightDownLatitude; 
	public short  getAngle; 
	public short  getRatio; 
	
	public double getLeftUpLongitude1;
	public double getLeftUpLatitude1; 
	public double getRightDownLongitude1; 
	public double getRightDownLatitude1;
	public short  getAngle1; 
	public short  getRatio1; 
	
	public short  getPar1; 
	
	//球洞裡的物件
	public List<ClassSonoCourseObject> classSonoCosObject;

	/**
	 * Longitude_sec and Latitude_sec are the course's raw, unscaled base values, not degrees;
	 * passing degrees would shift every point.
	 */
	ClassSonoCourseHole(FileInputStream stream, long Longitude_sec, int Latitude_sec, String IMEI ) throws IOException{
		byte[] byIMEI = IMEI.getBytes();
		
		// The ID is one byte written as decimal text, so byte 7 gives "7".
		this.getHoleID = String.valueOf(stream.read());
		
		//getLeftUpLongitude 計算
		byte[] byLULon = new byte[2];
		stream.read( byLULon );
		byLULon = new ClassDeCode1(byLULon,byIMEI).getDeCodeForByte;
		// For example, an offset of 100 on a base of 43,200,000 gives (43,200,100 − 0.5) / 360000,
		// about 120.0003 degrees.
		this.getLeftUpLongitude = ((double)c2byte.getShort(byLULon)+Longitude_sec-0.5) / (3600*100);
		
		//getLeftUpLatitude 計算
		byte[] byLULat = new byte[2];
		stream.read( byLULat );
		byLULat = new ClassDeCode1(byLULat,byIMEI).getDeCodeForByte;
		this.getLeftUpLatitude = ((double)c2byte.getShort(byLULat)+Latitude_sec-0.5) / (3600*100);
		
		//getRightDownLongitude 計算
		byte[] byRDLon = new byte[2];
		stream.read( byRDLon );
		byRDLon = new ClassDeCode1(byRDLon,byIMEI).getDeCodeForByte;
		this.getRightDownLongitude = ((double)c2byte.getShort(byRDLon)+Longitude_sec-0.5) / (3600*100);
		
		//getRightDownLatitude 計算
		byte[] byRDLat = new byte[2];
		stream.read( byRDLat );
		byRDLat = new ClassDeCode1(byRDLat,byIMEI).getDeCodeForByte;
		this.getRightDownLatitude = ((double)c2byte.getShort(byRDLat)+Latitude_sec-0.5) / (3600*100);
		
		//getAngle 每個利用 c2byte
		byte[] byAng = new byte[2];
		// Angle and ratio are read without ClassDeCode1, unlike the corner offsets.
		stream.read( byAng );
		this.getAngle = c2byte.getShort( byAng );
		
		//getRatio
		byte[] byRat = new byte[2];
		stream.read( byRat );
		this.getRatio = c2byte.getShort( byRat );

		//getLeftUpLongitude1 計算 (第二組資料)
		byte[] byLULon1 = new byte[2];
		stream.read( byLULon1 );
		byLULon1 = new ClassDeCode1(byLULon1,byIMEI).getDeCodeForByte;
		this.getLeftUpLongitude1 = ((double) c2byte.getShort(byLULon1)+Longitude_sec-0.5) / (3600*100);
		
		//getLeftUpLatitude1 計算
		byte[] byLULat1 = new byte[2];
		stream.read( byLULat1 );
		byLULat1 = new ClassDeCode1(byLULat1,byIMEI).getDeCodeForByte;
		this.getLeftUpLatitude1 = ((double) c2byte.getShort(byLULat1)+Latitude_sec-0.5) / (3600*100);
		
		//getRightDownLongitude1 計算
		byte[] byRDLon1 = new byte[2];
		stream.read( byRDLon1 );
		byRDLon1 = new ClassDeCode1(byRDLon1,byIMEI).getDeCodeForByte;
		this.getRightDownLongitude1 = ((double) c2byte.getShort(byRDLon1)+Longitude_sec-0.5) / (3600*100);
		
		//getRightDownLatitude1 計算
		byte[] byRDLat1 = new byte[2];
		stream.read( byRDLat1 );
		byRDLat1 = new ClassDeCode1(byRDLat1,byIMEI).getDeCodeForByte;
		this.getRightDownLatitude1 = ((double) c2byte.getShort(byRDLat1)+Latitude_sec-0.5) / (3600*100);
		
		//getAngle1 每個利用 c2byte
		byte[] byAng1 = new byte[2];
		stream.read( byAng1 );
		this.getAngle1 = c2byte.getShort( byAng1 );
		
		//getRatio1
		byte[] byRat1 = new byte[2];
		stream.read( byRat1 );
		this.getRatio1 = c2byte.getShort( byRat1 );
		//getPar1
		this.getPar1 = (short)stream.read();

		//讀 11 個物件，只保留有型態的
		ClassSonoCourseObject classSonoCosObject_text[];
		classSonoCosObject_text = new ClassSonoCourseObject[11];
		this.classSonoCosObject = new ArrayList<ClassSonoCourseObject>();
		// All 11 records are read even when some are empty, since each must consume its bytes.
		// Only those with a nonzero type are kept, so the list holds 0 to 11 entries.
		for ( int objcount = 0; objcount < 11; objcount++ ) {
			classSonoCosObject_text[objcount] = new ClassSonoCourseObject(stream,Longitude_sec,Latitude_sec, IMEI );
			if (classSonoCosObject_text[objcount].getObjectType != 0){
				this.classSonoCosObject.add(classSonoCosObject_text[objcount]);
			}
		}
	}
}
