/*
 * Holds one course with its holes and objects and stores it as a .objcos file. NewCourse copies a
 * ClassSonoCourse into this form, WriteCourse encodes it to disk, and ReadCourse fills the same
 * fields back from a file, so the write and read layouts must stay in step. The file holds the
 * encoded course ID, the encoded center longitude and latitude as 8-byte counts of 1/360000
 * degree, and a plain hole-count byte. After that come exactly 11 object slots of 20 bytes for
 * each hole.
 */
package pag.SonoBeta.MyCourse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 說明:ClassSonoCourse轉回ClassCourseForObjectAdd　
 *
 */
public class ClassCourseForObjectAdd {
	public String getCourseID;
	public short getHoleCount;
	public double getLongitude;
	public double getLatitude;

	public ClassCourseForObjectAdd.ClassCourseHoleForObjectAdd[] cHole;
	

	/**
	 * Declared void, so this is an ordinary method that runs only when called; a new instance
	 * keeps Java defaults, with getCourseID and cHole null until NewCourse or ReadCourse runs.
	 */
	public void ClassCourseForObjectAdd() {
		getCourseID = "";
		getHoleCount = 0;
		getLongitude = 0;
		getLatitude = 0;
	}
	public void NewCourse(ClassSonoCourse cCos){
		getCourseID = cCos.getCourseID;
		getHoleCount = cCos.getHoleCount;
		getLongitude = cCos.getLongitude;
		getLatitude  = cCos.getLatitude;

		// Reads classSonoCosHole entries 0 to getHoleCount-1, so that array must hold at least
		// getHoleCount entries.
		cHole = new ClassCourseHoleForObjectAdd [getHoleCount];
		for(int ii =0 ;ii <getHoleCount; ii++){
			cHole[ii] = new ClassCourseHoleForObjectAdd(cCos.classSonoCosHole[ii]);

		}
	}
	
	/**
	 * 寫出 objcos 檔案
	 * @param CosName obj course name
	 * @param SD_Path path
	 * @param EnCodeKey encode key
	 * @throws Exception
	 */
	public void WriteCourse(String CosName , String SD_Path,String EnCodeKey) throws Exception{
		File FileName = new File(SD_Path+File.separator+CosName +".objcos" );
		FileOutputStream Ostream = new FileOutputStream(FileName);

		try {
			// Each field goes through its own ClassEnCode1 call, so the key index and rotation
			// direction restart for every field; ReadCourse must decode the same field sizes one
			// by one.
			byte[] byEnCodeKey =EnCodeKey.getBytes();
			// ReadCourse reads exactly 13 bytes of ID, so the ID must encode to 13 bytes in the
			// default charset for the file to read back.
			byte[]  byCosId  =  getCourseID.getBytes();
			byCosId = new ClassEnCode1(byCosId, byEnCodeKey ).getEnCodeForByte;
			Ostream.write(byCosId);  
		
			// center longitude
			long Long_sec = (long) ( getLongitude * 360000 + 0.5);
			// The coordinate is stored as a count of 1/360000 degree, rounded by adding 0.5 before
			// truncation: 121.5 gives 43740000, which ReadCourse turns into (43740000-0.5)/360000,
			// about 121.4999986.
			byte[] byLong_sec = new Class2Byte().LongToByteArray(Long_sec);
			byLong_sec = new ClassEnCode1(byLong_sec, byEnCodeKey ).getEnCodeForByte;
			Ostream.write(byLong_sec);
		
			// center latitude
			long Lat_sec = (long) (getLatitude * 360000 + 0.5);
			byte[] byLat_sec = new Class2Byte().LongToByteArray(Lat_sec);
			byLat_sec = new ClassEnCode1(byLat_sec, byEnCodeKey ).getEnCodeForByte;
			Ostream.write(byLat_sec);

			// shtHoleCount
			byte byHoleCount = (byte) getHoleCount;
			// The count is cut to one byte, so only 0 to 255 holes survive the round trip.
			Ostream.write(byHoleCount);
		
			for(int i=0; i < getHoleCount;i++){

				// The iterator only counts entries; each object is fetched by index objNum, which
				// advances along with it.
				Iterator<ClassCourseObjectForObjectAdd> it  = cHole[i].cObjInfo.iterator();

				int objNum = 0;
				// Every hole gets exactly 11 slots, and objects past the eleventh are not written.
				// Unused slots become 20 zero bytes, which ReadCourse drops because their type
				// byte is 0.
				for(int j=0; j< 11; j++){
					if (it.hasNext()) {
						it.next();


						// byObjectType
						byte byType = (byte) cHole[i].cObjInfo.get(objNum).getType;
						// Type, position, FB and RL are written as plain bytes without encoding,
						// so each keeps only its low 8 bits.
						Ostream.write(byType);

						// byObjectPosition
						byte byPos = (byte) cHole[i].cObjInfo.get(objNum).getPosition;
						Ostream.write(byPos);

						// byObjectFB
						byte byFB = (byte) cHole[i].cObjInfo.get(objNum).getFB;
						Ostream.write(byFB);

						// byObjectRL
						byte byRL = (byte) cHole[i].cObjInfo.get(objNum).getRL;
						Ostream.write(byRL);

						// iObjectLongitude
						long ObjLong_sec = (long)( (cHole[i].cObjInfo.get(objNum).getLong) * 360000  + 0.5);
						byte[] byObjLong_sec = new Class2Byte().LongToByteArray(ObjLong_sec);	
						byObjLong_sec = new ClassEnCode1(byObjLong_sec, byEnCodeKey ).getEnCodeForByte;
						Ostream.write(byObjLong_sec);
						// iObjectLatitude
						long ObjLat_sec = (long)	( (cHole[i].cObjInfo.get(objNum).getLat ) * 360000  + 0.5 );
						byte[] byObjLat_sec = new Class2Byte().LongToByteArray(ObjLat_sec);
						byObjLat_sec = new ClassEnCode1(byObjLat_sec, byEnCodeKey ).getEnCodeForByte;
						Ostream.write(byObjLat_sec);
						objNum++;

					}
					else{
						byte [] byNull = new byte[20];
						Ostream.write(byNull);
					}	
				}


			}

		} finally {
			Ostream.close();
		}
	}
	/**
	 * 讀取 objcos 檔案
	 * @param CosName
	 * @param SD_Path
	 * @param DeCodeKey
	 * @throws Exception
	 */
	public void ReadCourse(String CosName,String SD_Path,String DeCodeKey) throws Exception{

		File FileName = new File(SD_Path+File.separator+CosName +".objcos" );
		FileInputStream Instream = new FileInputStream(FileName);

		try {
			byte[] byDeCodeKey =DeCodeKey.getBytes();
			// getCourseID
			byte [] byCosId  = new byte[13];
			Instream.read(byCosId);
			byCosId = new ClassDeCode1(byCosId, byDeCodeKey ).getDeCodeForByte;
			getCourseID =  new String (byCosId,"ASCII");

			// center longitude
			byte [] byLong_sec = new byte[8];
			Instream.read(byLong_sec);
			byLong_sec = new ClassDeCode1(byLong_sec, byDeCodeKey ).getDeCodeForByte;

			long Long_sec = new Class2Byte().ByteArrayToLong(byLong_sec);

			getLongitude = ((Long_sec-0.5) / 360000);
			// center latitude
			byte [] byLat_sec = new byte[8];
			Instream.read(byLat_sec);
			byLat_sec = new ClassDeCode1(byLat_sec, byDeCodeKey ).getDeCodeForByte;

			long Lat_sec = new Class2Byte().ByteArrayToLong(byLat_sec);
			getLatitude = ((Lat_sec-0.5) / 360000);

			//  shtHoleCount
			getHoleCount = (short) Instream.read();

			cHole = new ClassCourseHoleForObjectAdd [getHoleCount];

			for(int i=0; i<  getHoleCount;i++){
				cHole[i] = new ClassCourseHoleForObjectAdd(Instream, DeCodeKey);
			}
		} finally {
			Instream.close();
		}
	}

	/***
	 * 
	 * 說明:ClassCourseHole
	 *
	 */
	public class ClassCourseHoleForObjectAdd{
		/**
		 * Objects of one hole in slot order; WriteCourse writes at most the first 11.
		 */
		public List<ClassCourseObjectForObjectAdd> cObjInfo;

		public ClassCourseHoleForObjectAdd() {

		}
		public ClassCourseHoleForObjectAdd(ClassSonoCourseHole cHoleInfo) {
			cObjInfo = new ArrayList<ClassCourseObjectForObjectAdd>();

			Iterator<ClassSonoCourseObject> it  = cHoleInfo.classSonoCosObject.iterator();
			int objNum = 0;
			while (it.hasNext()) 
			{
				it.next();
				ClassCourseObjectForObjectAdd objinfoSingle = new ClassCourseObjectForObjectAdd(cHoleInfo.classSonoCosObject.get(objNum));

				cObjInfo.add(objinfoSingle);
				objNum++;
			}
		}
		/**
		 * Consumes exactly 11 slots of 20 bytes each and keeps only those with a nonzero type
		 * byte, which leaves the stream at the start of the next hole.
		 */
		public ClassCourseHoleForObjectAdd(FileInputStream Instream,String DeCodeKey) throws Exception{
			cObjInfo = new ArrayList<ClassCourseObjectForObjectAdd>();
			for(int j=0; j<11;j++){
				ClassCourseObjectForObjectAdd cObjSingle_test = new ClassCourseObjectForObjectAdd(Instream, DeCodeKey);
				if(cObjSingle_test.getType==0){
					//doNothing
				}
				else{
					cObjInfo.add(cObjSingle_test);
				}
			}	

		}
	}
}
