/*
 * Parses one course file from a FileInputStream in strict file order: a 13-byte ID,
 * length-prefixed name and subname, region codes, hole count, base longitude and latitude, a
 * packed timestamp, then 18 hole records. Most fields go through ClassDeCode1 with the IMEI's
 * bytes before they are used. The raw base coordinates are passed on to each ClassSonoCourseHole,
 * which adds its own small offsets to them. getCourseNameSubOnly reads only the leading fields so
 * it can return the subname.
 */
package pag.SonoBeta.MyCourse;

import java.io.FileInputStream;
import java.io.IOException;

public class ClassSonoCourse {
	public FileInputStream fistream;
	private Class2Byte 	c2byte = new Class2Byte();
	//檔案資訊
	public String     getCourseID;
	public String    getCourseName;
	public String getCourseNameSub;
	public byte[]  getCountryID;
	public short	 getStateID;
	public short 	  getCityID;
	public short  getHoleCount;
	
	public double getLongitude;
	public double  getLatitude; 

	public String getDataTime; 			//年/月/日/時/分/秒
	//18 個球洞
	public ClassSonoCourseHole classSonoCosHole[];
		
    ClassSonoCourse(){}
	/**
	 * Each read advances the shared stream, so the order of steps here is the file layout;
	 * reordering or skipping one misaligns every later field, including the hole records.
	 */
	ClassSonoCourse(FileInputStream stream, String IMEI ) throws IOException{
		/*基本檔案資訊*/
		//getCourseID[13]
		byte[]  byCosID = new byte[13];
		stream.read( byCosID );
		//解碼
		byte[] byIMEI = IMEI.getBytes();
		byCosID = new ClassDeCode1(byCosID,byIMEI).getDeCodeForByte;
		getCourseID = new String(byCosID,"ASCII");
		
		//getCourseName
		int  iCosNameSz = stream.read();
		byte[] byCosName = new byte[iCosNameSz];
		stream.read( byCosName );
		byCosName = new ClassDeCode1(byCosName,byIMEI).getDeCodeForByte;
		getCourseName=new String(byCosName,"ASCII");
		
		// getCourseNameSub 兩 byte 的unicode, 會有高低位元組轉換問題
		int  iCosNameSubSz = stream.read();
		
		byte[] byCosNameSub = new byte[iCosNameSubSz];
		byte[] byCosNameSubchg = new byte[iCosNameSubSz];    // UTF16 = Big-endian
		stream.read( byCosNameSub );
		byCosNameSub = new ClassDeCode1(byCosNameSub, byIMEI).getDeCodeForByte;
		// Swaps each byte pair so stored little-endian text becomes big-endian, which "UTF16"
		// decodes when there is no byte-order mark; for example 41 00 becomes 00 41, giving "A".
		for (int count = 1; count < iCosNameSubSz; count=count+2){
			byCosNameSubchg[count] = byCosNameSub[count-1];
			byCosNameSubchg[count-1] = byCosNameSub[count];
		};
		getCourseNameSub = new String(byCosNameSubchg, "UTF16"); //utf-16

		// getCountryID=1
		getCountryID = new byte[1];
		stream.read( getCountryID );
		
		//getStateID、getCityID 各 2byte
		byte[] bySt = new byte[2];
		stream.read( bySt );
		getStateID = c2byte.getShort( bySt );
		byte[] byCt = new byte[2];
		stream.read( byCt );
		getCityID = c2byte.getShort( byCt );
		
		getHoleCount = (short)stream.read();

		//高 4byte + 低 4byte = 經度
		byte[] byLongitude = new byte[8];
		stream.read( byLongitude );
		int[] iLongitude = new ClassDeCode1(byLongitude,byIMEI).getDeCodeForInt;
		long Longitude_L = iLongitude[0] | (iLongitude[1] << 8) | (iLongitude[2] << 16) | (iLongitude[3] << 24);
		// The first four decoded values form the low 32 bits and the last four the high 32 bits,
		// each group little-endian.
		long Longitude_HL = Longitude_L | (long)(iLongitude[4] | (iLongitude[5] << 8) | (iLongitude[6] << 16) | (iLongitude[7] << 24)) << 32;
		// Dividing by 360000 (3600 × 100) gives degrees; a raw value of 43,200,000 gives about
		// 120.0.
		getLongitude = ((double)Longitude_HL-0.5) / (3600*100);		

		byte[] byLatitude = new byte[4];
		stream.read( byLatitude );
		int[] iLatitude = new ClassDeCode1(byLatitude,byIMEI).getDeCodeForInt;
		int Latitude_HL = iLatitude[0] | (iLatitude[1] << 8) | (iLatitude[2] << 16) | (iLatitude[3] << 24);
		getLatitude  = ((double)Latitude_HL-0.5) / (3600*100);
		
		/*
		 * 4 byte little-endian 時間:
		 * 年 >>26 & 127
		 * 月 >>22 & 15
		 * 日 >>17 & 31
		 * 時 >>12 & 31
		 * 分 >>6  & 63
		 * 秒 & 63
		 **/
		int iDataTime = stream.read() | (stream.read() << 8) | (stream.read() << 16) | (stream.read() << 24);
		int iSecond = iDataTime &  (63);
		int iMinute = iDataTime >>6   &  (63);
		int iHour = iDataTime >>12  &  (31);
		int iDay = iDataTime >>17  &  (31);
		int iMon = iDataTime >>22  &  (15);
		// The year is the 7-bit field as stored, 0 to 127, with no century added.
		int iYear = iDataTime >>26  &  (127);
		String s = String.valueOf(iYear);
		getDataTime = s+"年"+iMon+"月"+iDay+"日"+iHour+"時"+iMinute+"分"+iSecond+"秒";
		//球洞資訊
		classSonoCosHole = new ClassSonoCourseHole[18];
		// Exactly 18 holes are read whatever getHoleCount holds, and each one consumes its full
		// record from the stream.
		for ( int holecount = 0; holecount < 18; holecount++ ) {
			classSonoCosHole[holecount] = new ClassSonoCourseHole(stream, Longitude_HL, Latitude_HL, IMEI );
		}
		
	}
		
	/**
	 * Repeats the constructor's first steps and stops after the subname. getCourseID is set on
	 * this object, but the name goes to a local, so the getCourseName field is left as it was.
	 */
	public String getCourseNameSubOnly(FileInputStream stream, String IMEI ) throws IOException{
		/*基本檔案資訊*/
		//getCourseID[13]
		byte[] byIMEI = IMEI.getBytes();
		
		byte[]  byCosID = new byte[13];
		stream.read( byCosID );
		byCosID = new ClassDeCode1(byCosID,byIMEI).getDeCodeForByte;
		getCourseID = new String(byCosID,"ASCII");
		
		//getCourseName
		int  iCosNameSz = stream.read();
		byte[] byCosName = new byte[iCosNameSz];
		stream.read( byCosName );
		byCosName = new ClassDeCode1(byCosName,byIMEI).getDeCodeForByte;
		String  getCourseName = new String(byCosName,"ASCII");
		
		// getCourseNameSub 兩 byte 的unicode, 會有高低位元組轉換問題
		int  iCosNameSubSz = stream.read();
		
		byte[] byCosNameSub = new byte[iCosNameSubSz];
		byte[] byCosNameSubchg = new byte[iCosNameSubSz];    // UTF16 = Big-endian
		stream.read( byCosNameSub );
		byCosNameSub = new ClassDeCode1(byCosNameSub, byIMEI).getDeCodeForByte;
		for (int count = 1; count < iCosNameSubSz; count=count+2){
			byCosNameSubchg[count] = byCosNameSub[count-1];
			byCosNameSubchg[count-1] = byCosNameSub[count];
		}
		return new String(byCosNameSubchg, "UTF16");
	}

}
