/*
 * Reads one 8-byte object record. It starts with four single bytes (getObjectType,
 * getObjectPosition, getObjectFrontBlack, getObjectRightLeft). Then come a longitude and a
 * latitude offset, each decoded with the IMEI, added to the course's raw base and divided by
 * 360000 to give degrees. A type of 0 marks an empty slot, and the hole parser drops it.
 */
package pag.SonoBeta.MyCourse;

import java.io.FileInputStream;
import java.io.IOException;

public class ClassSonoCourseObject {
	public int getObjectType; //物件型態 1 byte
	public int getObjectPosition;
	public int getObjectFrontBlack;
	public int getObjectRightLeft;
	public double getObjectLongitude3;
	public double getObjectLatitude3; 
	private Class2Byte    c2byte = new Class2Byte();

	ClassSonoCourseObject(FileInputStream stream, long Longitude_sec, int Latitude_sec, String IMEI ) throws IOException{
		byte[] byIMEI = IMEI.getBytes();
		
		this.getObjectType = stream.read();
		
		this.getObjectPosition = stream.read();
		
		this.getObjectFrontBlack = stream.read();
		
		this.getObjectRightLeft = stream.read(); 

		//物件經度 計算
		byte[] byLon3 = new byte[2];
		stream.read( byLon3 );
		byLon3 = new ClassDeCode1(byLon3,byIMEI).getDeCodeForByte;
		this.getObjectLongitude3 = ((double)c2byte.getShort(byLon3)+Longitude_sec-0.5) / (3600*100);
		
		//物件緯度 計算
		byte[] byLat3 = new byte[2];
		stream.read( byLat3 );
		byLat3 = new ClassDeCode1(byLat3,byIMEI).getDeCodeForByte;
		this.getObjectLatitude3 = ((double)c2byte.getShort(byLat3)+Latitude_sec-0.5) / (3600*100);
	}
}
