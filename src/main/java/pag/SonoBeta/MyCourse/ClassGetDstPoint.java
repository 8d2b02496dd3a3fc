/*
 * Projects a latitude/longitude onto map pixels. The map's upper-left and lower-right corners and
 * the chosen point are all rotated by the negative of shtAngle degrees, with latitude scaled by
 * shtRatio/256. The point's place between the two rotated corners then gives the pixel in
 * getPointX and getPointY.
 */
package pag.SonoBeta.MyCourse;

/*** 
 * <!--ChineseDescription說明 : 利用傳入的經緯度與左上右下的經緯 -- >
 *
 */
public class ClassGetDstPoint {

	public int getPointX ;
	public int getPointY ;
	

	
	/**
	 * 
	 * @param LULat 左上 latitude
	 * @param LULong 左上 longitude
	 * @param RDLat 右下 latitude
	 * @param RDLong 右下 longitude
	 * @param shtAngle angle
	 * @param shtRatio ratio
	 * @param iHoleNum holenum
	 * @param Latitude 選擇點 latitude
	 * @param Longitude 選擇點 longitude
	 * @param mapheight 地圖高度
	 * @param mapwidth 地圖寬度
	 */
	public ClassGetDstPoint(double LULat,double LULong,double RDLat,double RDLong,short shtAngle, 
			short shtRatio, int iHoleNum,double Latitude,double Longitude,int mapheight,int mapwidth ){
		double u1,v1,u2,v2,u,v;
		float fims_Angle= (float)(shtAngle*3.14159/180.0); 
		
		 
		//LU
		double sint1 = 256.0*Math.sin(-fims_Angle);
		double cost1 = 256.0*Math.cos(-fims_Angle);
		// The 256 factors cancel, so u = Long·cos − (shtRatio/256)·Lat·sin; at angle 0 and ratio
		// 256, u is the longitude and v the latitude.
		u1 = (LULong*cost1 - shtRatio*(LULat/256.0)*sint1) / 256.0;
		v1 = (LULong*sint1 + shtRatio*(LULat/256.0)*cost1) / 256.0;
		//RD
		double sint2 = 256.0*Math.sin(-fims_Angle);
		double cost2 = 256.0*Math.cos(-fims_Angle);
		u2 = (RDLong*cost2 - shtRatio*(RDLat/256.0)*sint2) / 256.0;
		v2 = (RDLong*sint2 + shtRatio*(RDLat/256.0)*cost2) / 256.0;
		//POINT
		double sint3 = 256.0*Math.sin(-fims_Angle);
		double cost3 = 256.0*Math.cos(-fims_Angle);
		u = (Longitude*cost3 - shtRatio*(Latitude/256.0)*sint3) / 256.0;
		v = (Longitude*sint3 + shtRatio*(Latitude/256.0)*cost3) / 256.0;
	
		// X spans only this fraction of mapwidth: with width 220, corner longitudes 121.0 and
		// 121.01, and point 121.005, X is 0.5·150 = 75.
		double dbmapwidth = mapwidth * 0.6818181818181818;
		getPointX = (int) ( (u-u1)*dbmapwidth / (u2-u1) );
		// With latitudes 25.01 and 25.00 at the corners, point 25.005 and height 300, Y is 150.
		// Corners that coincide after rotation make the divisor zero, and the int cast then gives
		// 0 for NaN or an int limit for infinity.
		getPointY = (int) ( mapheight*(v-v1) / (v2-v1) );	
		
		
	
	}
}
