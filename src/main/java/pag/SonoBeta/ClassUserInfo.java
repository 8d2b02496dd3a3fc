/*
 * Keeps one user record in User.set1 and a one-byte flag in UserDlCk.set1, both under
 * GolfMenu.SDCARD_PATH. The constructor writes each file with defaults when it is missing and
 * otherwise reads it back, always keeping the IMEI it was given. The record holds email, password
 * and IMEI, each as a length byte followed by its bytes. Then come one byte each for IMEI change
 * count, level and download times, and finally the promo code in the same length-prefixed form.
 * UpdateUser and UpdateUserDlCk overwrite the whole file.
 */
package pag.SonoBeta;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ClassUserInfo 
{
	public String UserEmail;
	public String UserPassword;
	public int UserIMEIChgCount;
	public String UserIMEI;
	public int UserLevel;
	public int UserDownloadTiems;
	public String UserPromoCode;
	public String UserUpdateTime;
	public String UserCreateTime;
	
	
	/**
	 * Filled through a byte cast, so a stored 255 reads back as -1, and so does an empty file,
	 * where read returns -1.
	 */
	public int UserDlCk;

	//讀User資料
	public ClassUserInfo(String IMEI) throws Exception
	{
		
		//--------------------------------------------------------------------------------------------
		File FileUserDlCk=new File(GolfMenu.SDCARD_PATH + "/UserDlCk.set1");
		int I_UserDlCk;
		
		File FileUser=new File(GolfMenu.SDCARD_PATH + "/User.set1");
		
		UserIMEI=IMEI;
		//--------------------------------------------------------------------------------------------
		if(!FileUser.exists())
		{	
			FileOutputStream myStream1=new FileOutputStream(FileUser);
			UserEmail="user@example.com";
			UserPassword="111111";
			UserIMEIChgCount=5;
			UserLevel=4;
			UserDownloadTiems=5;
			UserPromoCode="PromoCode4";	
		
			
			// write(int) keeps only the low 8 bits, so the length prefix wraps past 255: a
			// 300-byte email records 44. getBytes uses the default charset, so the prefix counts
			// bytes.
			myStream1.write(UserEmail.getBytes().length);
			myStream1.write(UserEmail.getBytes());			
			
			myStream1.write(UserPassword.getBytes().length);
			myStream1.write(UserPassword.getBytes());	
			
			myStream1.write(UserIMEI.getBytes().length);
			myStream1.write(UserIMEI.getBytes());
			
			// Each count takes one byte; values 0 to 255 read back unchanged, larger ones keep
			// only their low byte.
			myStream1.write((byte)UserIMEIChgCount);
			
			myStream1.write((byte)UserLevel);
			
			myStream1.write((byte)UserDownloadTiems);
			
			myStream1.write(UserPromoCode.getBytes().length);
			myStream1.write(UserPromoCode.getBytes());	
		
			myStream1.close();	
		}
		else
		{
			FileInputStream myStream=new FileInputStream(FileUser);
			//Get UserEail
			int iUserEmail_Length=myStream.read();
			byte[] byUserEmail=new byte[iUserEmail_Length];							
			myStream.read(byUserEmail);
			UserEmail=new String(byUserEmail ,"ASCII");   //Let the bytes array transfer to String
			
			//Get UserPassword
			byte[] byUserPAssword=new byte[myStream.read()];							
			myStream.read(byUserPAssword);
			UserPassword=new String(byUserPAssword ,"ASCII");   //Let the bytes array transfer to String
			
			//Skip the stored IMEI; the current one is kept
			byte[] byUserIMEI=new byte[myStream.read()];							
			myStream.read(byUserIMEI);
			new String(byUserIMEI ,"ASCII");
			
			//Get UserIMEIChgCount
			UserIMEIChgCount=myStream.read();
			
			//Get UserLevel
			UserLevel=myStream.read();
				
			//Get UserDownloadTiems
			UserDownloadTiems=myStream.read();
			
			byte[] byUserPromoCode=new byte[myStream.read()];							
			myStream.read(byUserPromoCode);
			UserPromoCode=new String(byUserPromoCode ,"ASCII");   //Let the bytes array transfer to String
			
			myStream.close();	
		}
	//--------------------------------------------------------------------------------------------
		if(!FileUserDlCk.exists())
		{	
			FileOutputStream myStream2=new FileOutputStream(FileUserDlCk);
			I_UserDlCk=1;
			UserDlCk=(byte)I_UserDlCk;
			myStream2.write(UserDlCk);			
			myStream2.close();	
		}
		else
		{
			FileInputStream myStream3=new FileInputStream(FileUserDlCk);
			UserDlCk=(byte)myStream3.read();
			myStream3.close();	
		}
		
	}
	/**
	 * Fields are assigned after the file is opened and before writing, so a failed open leaves
	 * them as they were while a failed write leaves them changed; because of the zero length
	 * below, the next constructor read gets an empty password.
	 */
	public boolean UpdateUser(String strUserEmail,String strUserPassword,String strUserIMEI,int iUserIMEIchgCount,int iUserLevel ,int iUserDlTimes,String strUserPromoCode)
	{
		try 
		{
			File FileUser=new File(GolfMenu.SDCARD_PATH + "/User.set1");
			FileOutputStream myStream1=new FileOutputStream(FileUser);
			UserEmail=strUserEmail;
			UserPassword=strUserPassword;
			UserIMEI=strUserIMEI;
			UserIMEIChgCount=iUserIMEIchgCount;
			UserLevel=iUserLevel ;			
			UserDownloadTiems=iUserDlTimes;
			UserPromoCode=strUserPromoCode;	
			
			myStream1.write(UserEmail.getBytes().length);
			myStream1.write(UserEmail.getBytes());			
			
			myStream1.write(0);//No password: this file lies on shared storage that other apps can read
			
			myStream1.write(UserIMEI.getBytes().length);
			myStream1.write(UserIMEI.getBytes());
			
			myStream1.write((byte)UserIMEIChgCount);
			
			myStream1.write((byte)UserLevel);
			
			myStream1.write((byte)UserDownloadTiems);
			
			myStream1.write(UserPromoCode.getBytes().length);
			myStream1.write(UserPromoCode.getBytes());	
		
			myStream1.close();	
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;//not saved
		}
	}
	/**
	 * Only the low byte is stored, so 256 would be saved and read back as 0; failures are printed,
	 * not reported.
	 */
	public void UpdateUserDlCk(int upDlck)
	{
		try 
		{
			//Write UserDlCk
			File FileUserDlCk=new File(GolfMenu.SDCARD_PATH + "/UserDlCk.set1");
			FileOutputStream myStream2=new FileOutputStream(FileUserDlCk);
			UserDlCk=upDlck;
			myStream2.write(UserDlCk);			
			myStream2.close();	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
