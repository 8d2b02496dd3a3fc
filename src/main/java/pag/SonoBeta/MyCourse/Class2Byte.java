/*
 * Converts between Java primitives and raw byte arrays in two byte orders. The get methods read
 * the first two bytes as little-endian. The *ToByteArray methods, ByteArrayToLong and
 * ByteArrayToShort use big-endian. Bytes written by LongToByteArray must therefore be read back
 * with ByteArrayToLong, not with a get method.
 */
package pag.SonoBeta.MyCourse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Class2Byte {
	/**
    *@Description:轉成short 資料類型	
    *@return getShort
    *@param by : 2bytes
    */
	public short getShort(byte [] by){
		short  sh ; 
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		
		// by[0] becomes the low byte, so {0x34, 0x12} yields 0x1234; an array shorter than two
		// bytes throws.
		bb.put(by[0]);
		bb.put(by[1]);
		
		sh = bb.getShort(0);
		return  sh;
	}
	/**
    *@Description:轉成int 資料類型	
    *@return InInt
    *@param by : 2bytes
    */
	public int getInt(byte [] by){
		int in;

		// 4 bytes so that a whole int can be read; the upper two stay zero
		ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		
		bb.put(by[0]);
		bb.put(by[1]);
		
		in = bb.getInt(0);	
		
		return in;
	}
	/**
    *@Description:轉成char 資料類型	
    *@return  InChar
    *@param by: 2bytes
    */
	public char getChar(byte [] by){
		char chr ;

		ByteBuffer bb = ByteBuffer.allocate(2);		
		bb.order(ByteOrder.LITTLE_ENDIAN);
		
		bb.put(by[0]);
		bb.put(by[1]);
		
		chr = bb.getChar(0);
		
		return chr;
	}
	public long ByteArrayToLong(byte [] b){

		long l = 0;

		for(int i = 0; i < 8; i++){
		l <<= 8;
		// Each step shifts the earlier bytes up and ORs in the next one as unsigned, so b[0] ends
		// as the most significant byte; only the first eight bytes are read.
		l ^= (long) b[i] & 0xFF;
		}
		return l;
	}
	
	public byte[] LongToByteArray(long l){
		
		byte [] b = new byte[8];
		
		for(int i = 0; i < 8; i++){
		b[7 - i] = (byte)(l >>> (8 * i)); // ==> Big Endian , Major
		// 8 - 1 -i = 7 - i 的位元位置
		}
		return b; 
	}
	
	public byte[] ShortToByteArray(short s){
		byte [] b = new byte[2];
		
		for(int i = 0; i < 2; i++){
		b[1 - i] = (byte)(s >>> (8 * i)); // ==> Big Endian , Major
		}
		return b; 
	}
	
	public byte[] IntToByteArray(int integer){
		byte [] b = new byte[4];
		
		for(int i = 0; i < 4; i++){
		b[3 - i] = (byte)(integer >>> (8 * i)); // ==> Big Endian , Major
		}
		return b; 
	}
	public short ByteArrayToShort(byte [] b){

		short s = 0;
		
		// This is the same big-endian build as ByteArrayToLong over two bytes: {0x12, 0x34} gives
		// 0x1234.
		for(int i = 0; i < 2; i++){
			s <<= 8;
			s ^= (short)b[i] & 0xFF;
		}
			return s;
		}
	
}
