/*
 * Holds one course object: type, position, FB, RL and coordinates in degrees. It is filled either
 * from a ClassSonoCourseObject or from one 20-byte slot of a .objcos file. Each slot holds four
 * plain bytes, then two separately encoded 8-byte big-endian counts of 1/360000 degree.
 */
package pag.SonoBeta.MyCourse;

import java.io.FileInputStream;

/**
* 說明: objcos檔案中，ClassCourseObjectForObjectAdd結構體
*
*/
public class ClassCourseObjectForObjectAdd {
	/** <!--ChineseName物件種類-->  */
	public int getType;
	/** <!--ChineseName屬於哪一洞號-->  */
	public int getPosition;
	/** <!--ChineseName距離球洞前緣-->  */
	public int getFB;
	/** <!--ChineseName距離球洞左右-->   */
	public int getRL;
	/** <!--ChineseName物件經度-->   */
	public double getLong;
	/** <!--ChineseName物件緯度-->   */
	public double getLat;

	/**
	* 說明: ClassCourseObjectForObjectAdd內容初始化
	*
	*/	
	ClassCourseObjectForObjectAdd(){
		getType = 0;
		getPosition = 0;
		getFB = 0;
		getRL =0;
		getLong = 0;
		getLat = 0;
	}
	/**
	* 說明: 傳入ClassSonoCourse，轉為ClassCourseObjectForObjectAdd內容
	* @param cObjInfo:ClassSonoCourseObject物件
	*/
	public ClassCourseObjectForObjectAdd(ClassSonoCourseObject cObjInfo) {
		getType = cObjInfo.getObjectType;
		getPosition =cObjInfo.getObjectPosition;
		getFB = cObjInfo.getObjectFrontBlack;
		getRL = cObjInfo.getObjectRightLeft;
		getLong = cObjInfo.getObjectLongitude3;
		getLat = cObjInfo.getObjectLatitude3;

	}
	/**
	* 說明: 讀取FileInputStream，解碼為ClassCourseObjectForObjectAdd內容
	* @param Instream:FileInputStream物件
	* @param DeCodeKey:解碼key
	* @throws Exception
	*/
	public ClassCourseObjectForObjectAdd(FileInputStream Instream,String DeCodeKey) throws Exception{
		
		byte[] byKey =DeCodeKey.getBytes();
		// These four bytes are read without decoding; at end of stream read() gives -1, which is
		// stored as is.
		getType = Instream.read();
		getPosition = Instream.read();
		getFB = Instream.read();
		getRL = Instream.read();
		byte [] byObjLong_sec = new byte[8];
		Instream.read(byObjLong_sec);
		// Each coordinate is decoded on its own, matching the per-field encoding in WriteCourse.
		byObjLong_sec = new ClassDeCode1(byObjLong_sec, byKey ).getDeCodeForByte;
		long ObjLong_sec = new Class2Byte().ByteArrayToLong(byObjLong_sec);
		// Subtracting 0.5 mirrors the +0.5 rounding on write: a stored 36000000 reads back as
		// (36000000-0.5)/360000, about 99.9999986 degrees.
		getLong = ((ObjLong_sec-0.5) / 360000);
		
		byte [] byObjLat_sec = new byte[8];
		Instream.read(byObjLat_sec);
		byObjLat_sec = new ClassDeCode1(byObjLat_sec, byKey ).getDeCodeForByte;
		long ObjLat_sec = new Class2Byte().ByteArrayToLong(byObjLat_sec);
		getLat = ((ObjLat_sec-0.5) / 360000);
	}
}
