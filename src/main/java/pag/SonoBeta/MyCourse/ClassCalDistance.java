/*
 * Computes the distance between two latitude/longitude points in the constructor and stores it in
 * the public getDistance field. It uses a flat-earth approximation over radians, corrected by the
 * cosine of the mean latitude, with a fixed earth radius in meters. The result is then scaled to
 * the requested unit.
 */
package pag.SonoBeta.MyCourse;

public class ClassCalDistance {
	
	private double R_forD = 6371004;
	private double PI_forD = 3.14159265;
	private double CN_firD = PI_forD/180;
	private double ew1;
	private double ns1;
	private double ew2;
	private double ns2;
	private double dew;
	private double dx;
	private double dy;
	public double getDistance;
	
	/***
	 * 實例化資料
	 * @param _ns1 地點1 latitude
	 * @param _ew1 地點1 Longitude
	 * @param _ns2 地點2 latitude
	 * @param _ew2 地點2 Longitude
	 * @param _DisUnitType 距離單位(0:yard　1:miles  2:公里  3:公尺 預設:公尺)
	 */
	ClassCalDistance(double _ns1,double _ew1,double _ns2,double _ew2,byte _DisUnitType){
		ew1 = CN_firD * _ew1;
		ns1 = CN_firD * _ns1;
		ew2 = CN_firD * _ew2;
		ns2 = CN_firD * _ns2;
		dew = ew1 - ew2;
		// Only the magnitude of dew matters because it is squared, so folding it below PI takes
		// the shorter way round: 179° and -179° give 358°, which folds to 2°.
		if (dew > PI_forD){
			 dew = PI_forD * 2 - dew;
		}
		if (dew < -PI_forD){
			 dew = PI_forD * 2 + dew;
		}
		dx = (Math.cos((ns1 + ns2)/2) * dew );
		dy = ns1 - ns2;
		// Unit codes outside 0 to 3 fall back to meters, the same as code 3.
		if(_DisUnitType==0){
			getDistance = R_forD * Math.sqrt(dx * dx + dy * dy)*1.09361;
		}else if(_DisUnitType== 1){
			getDistance = R_forD * Math.sqrt(dx * dx + dy * dy)*0.00062 ;
		}else if(_DisUnitType==2){
			getDistance = R_forD * Math.sqrt(dx * dx + dy * dy)*0.001;
		}else if (_DisUnitType== 3){
			getDistance = R_forD * Math.sqrt(dx * dx + dy * dy);
		}else {
			getDistance = R_forD * Math.sqrt(dx * dx + dy * dy);
		}
	}
}
