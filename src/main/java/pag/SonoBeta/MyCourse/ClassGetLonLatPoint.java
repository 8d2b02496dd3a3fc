/*
 * Turns a point tapped on the hole map back into longitude and latitude. Both corners are rotated
 * by -shtAngle after latitude is scaled by shtRatio/256. The tap is placed linearly between the
 * corners (x against a reduced map width, y against the full height), and the result is rotated
 * back and unscaled.
 */
package pag.SonoBeta.MyCourse;

/***
 * <!--ChineseDescription說明 : ClassGetDstPoint 的反運算, 由畫面上的點與左上右下的經緯求出經緯度 -- >
 *
 */
public class ClassGetLonLatPoint {

	public double getLongtitude ;
	public double getLatitude ;

	/**
	 * 
	 * @param LULat 左上 latitude
	 * @param LULong 左上 longitude
	 * @param RDLat 右下 latitude
	 * @param RDLong 右下 longitude
	 * @param shtAngle angle
	 * @param shtRatio ratio
	 * @param iHoleNum holenum
	 * @param PointX 選擇點 x
	 * @param PointY 選擇點 y
	 * @param mapheight 地圖高度
	 * @param mapwidth 地圖寬度
	 */
	public ClassGetLonLatPoint(double LULat,double LULong,double RDLat,double RDLong,short shtAngle, 
			short shtRatio, int iHoleNum,float PointX,float PointY,int mapheight,int mapwidth ){
		double u1,v1,u2,v2,u,v;
		// 3.14159 is used as pi to turn degrees into radians.
		float fims_Angle= (float)(shtAngle*3.14159/180.0); 
		double sint = Math.sin(-fims_Angle);
		double cost = Math.cos(-fims_Angle);
		
		//LU
		u1 = LULong*cost - shtRatio*(LULat/256.0)*sint;
		v1 = LULong*sint + shtRatio*(LULat/256.0)*cost;
		//RD
		u2 = RDLong*cost - shtRatio*(RDLat/256.0)*sint;
		v2 = RDLong*sint + shtRatio*(RDLat/256.0)*cost;
		//POINT: 畫面座標 -> 旋轉後座標
		double dbmapwidth = mapwidth * 0.6818181818181818;
		u = u1 + PointX*(u2-u1) / dbmapwidth;
		v = v1 + PointY*(v2-v1) / mapheight;
		//反旋轉
		getLongtitude = u*cost + v*sint;
		// shtRatio and mapheight must not be zero, since both are divisors.
		getLatitude = (v*cost - u*sint) * 256.0 / shtRatio;
	}
}
