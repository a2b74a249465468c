package com.fenreren.A.C;

import com.fenreren.product.A.Assert;

/**
 * Growable byte buffer with a write cursor. bytesPtr is the index of the last written byte, so -1
 * means empty and nbBytes() is bytesPtr + 1. lsbAndNotMsb fixes the byte order of every multi-byte
 * write.
 */
public class ByteWriter {
	
	/**
	 * Constructor that initialize lsbAndNotMsb and byte array of bytes with initialSize capacity
	 */
	public ByteWriter(boolean lsbAndNotMsb, int initialSize){
		this.lsbAndNotMsb = lsbAndNotMsb;
		this.bytes = new byte[initialSize];
		// -1 means nothing has been written yet, so the first write lands at index 0.
		this.bytesPtr = -1;
	}
	/**
	 * Constructor that sets lsbAndNotMsb and uses the given array as bytes.
	 */
	public ByteWriter(boolean lsbAndNotMsb, byte[] array){
		this.lsbAndNotMsb = lsbAndNotMsb;
		// The given array is used as is, so writes go into the caller's array until a growth step
		// replaces it with a new one.
		this.bytes = array;
		this.bytesPtr = -1;
	}
	
	/**
	 * Returns the number of bytes up to the current position.
	 */
	public int nbBytes(){
		return bytesPtr +1;
	}
	
	/**
	 * Returns array of bytes. Content depends on actual index.
	 */
	public byte[] getBytes(){
		int size = bytesPtr +1;
		byte [] newArray = new byte[size];
		// Only bytes 0..bytesPtr are copied. Bytes beyond the cursor, for example after a movePtr
		// back that was not followed by a move to the end, are left out.
		System.arraycopy(bytes, 0, newArray, 0, size);
		return newArray;
	}
	
	/**
	 * Select index. Throws exception if new index greater than size of byte array. 
	 */
	public void movePtr(int index){
		// index is the position of the next write, so the cursor is set one before it.
		// movePtr(nbBytes()) taken earlier returns to the end after patching.
		bytesPtr = index-1;
		if(bytesPtr >= bytes.length){
			throw new RuntimeException();
		}
			
	}
	
	/**
	 * Set array list and select index.
	 */
	public void setCurrentBytes(byte[] newList, int index) {
		this.bytes = newList;
		bytesPtr = index-1;
	}
	
	/**
	 * Replace bytes at specified index with values of newBytes
	 */
	public void replaceBytesAt(int index, byte[] newBytes){
		System.arraycopy(newBytes, 0, bytes, index, newBytes.length);
	}
	
	/**
	 * Write an unsigned 1-byte char to byte array.
	 * If there is not enough space in the byte array, the array is extended
	 * so that it can contain a double number of bytes. 
	 */
	public void writeU1(int value){
		try{
			// The pre-increment advances the cursor before the store, so the catch block sees the
			// already advanced bytesPtr as the slot to fill.
			bytes[++bytesPtr] = (byte) value;
		}catch(ArrayIndexOutOfBoundsException e){
			// Example: with 1000 bytes full, bytesPtr is 1000 here, the array grows to 2000, the
			// first 1000 bytes are kept and the value lands at index 1000.
			byte[] saveBytes = new byte[bytesPtr*2];
			System.arraycopy(bytes, 0, saveBytes, 0, bytesPtr);
			bytes = saveBytes;
			bytes[bytesPtr] = (byte) value;
		}
	}
	/**
	 * Write an unsigned 2-byte char to byte array.
	 * Uses the MSB or the LSB depending on the value of lsbAndNotMsb
	 */
	public void writeU2(int value){
		if(lsbAndNotMsb){//lsb
			// Example: 0x1234 is written as 0x34, 0x12 when lsbAndNotMsb is set, and as 0x12, 0x34
			// otherwise.
			writeU1(value  	   & 0x00ff);
			writeU1((value>>>8)& 0x00ff);
		}else{//msb
			writeU1((value>>>8)& 0x00ff);
			writeU1( value 	   & 0x00ff);
		}
	}
	
	/**
	 * Write an unsigned 4-byte char to byte array.
	 * Uses the MSB or the LSB depending on the value of lsbAndNotMsb
	 */
	public void writeU4(int value){
		if(lsbAndNotMsb){//lsb
			// Example: 0x12345678 gives 78 56 34 12 in LSB order and 12 34 56 78 in MSB order.
			writeU1( value 		& 0x0000000ff);
			writeU1((value>>>8)	& 0x0000000ff);
			writeU1((value>>>16)& 0x0000000ff);
			writeU1((value>>>24)& 0x0000000ff);
		}else{//msb
			writeU1((value>>>24)& 0x0000000ff);
			writeU1((value>>>16)& 0x0000000ff);
			writeU1((value>>>8)	& 0x0000000ff);
			writeU1( value 		& 0x0000000ff);
		}
	}
	/**
	 * Read integer value form 4 bytes of bytes array starting from startPos
	 */
	public int readU4(int startPos){
		// Reads at an absolute position and leaves the cursor unchanged.
		int value = 0;
		if(lsbAndNotMsb){
			// Each byte is masked with 0xFF before shifting, so a negative byte does not
			// sign-extend into the higher bits.
			value |= (bytes[startPos++]&0xFF);
			value |= (bytes[startPos++]&0xFF)<<8;
			value |= (bytes[startPos++]&0xFF)<<16;
			value |= (bytes[startPos]&0xFF)<<24;
		}else{
			value = (bytes[startPos++]&0xFF)<<24;
			value |= (bytes[startPos++]&0xFF)<<16;
			value |= (bytes[startPos++]&0xFF)<<8;
			value |= (bytes[startPos]&0xFF);
		}
		return value;
	}
	
	/***
	 * Write an unsigned 8-byte char to byte array.
	 * Uses the MSB or the LSB depending on the value of lsbAndNotMsb
	 */
	public void writeU8(long value){
		if(lsbAndNotMsb){//lsb
			// The cast applies before the mask. This is harmless because the low 8 bits are the
			// same either way.
			writeU1((int)  value		& 0x0000000ff);
			writeU1((int) (value>>>8)	& 0x0000000ff);
			writeU1((int) (value>>>16)	& 0x0000000ff);
			writeU1((int) (value>>>24)	& 0x0000000ff);
			writeU1((int) (value>>>32)	& 0x0000000ff);
			writeU1((int) (value>>>40)	& 0x0000000ff);
			writeU1((int) (value>>>48)	& 0x0000000ff);
			writeU1((int) (value>>>56)	& 0x0000000ff);
		}else{
			writeU1((int) (value>>>56)	& 0x0000000ff);
			writeU1((int) (value>>>48)	& 0x0000000ff);
			writeU1((int) (value>>>40)	& 0x0000000ff);
			writeU1((int) (value>>>32)	& 0x0000000ff);
			writeU1((int) (value>>>24)	& 0x0000000ff);
			writeU1((int) (value>>>16)	& 0x0000000ff);
			writeU1((int) (value>>>8)	& 0x0000000ff);
			writeU1((int)  value		& 0x0000000ff);
		}
	}
	/**
	 * Copy the contents of an array at the current position + 1 in the byte array. This is the end of bytes if there were no
	 * movePtr() or reserveBytes() calls since the last append().
	 */
	public void append(byte[] array){
		append(array, array.length);
	}
	
	/**
	 * Copy, based on the array parameter, a number of lengths bytes to the byte array.
	 */
	public void append(byte[] array, int length){
		try{
			// Copies into the slot after the cursor.
			System.arraycopy(array, 0, bytes, bytesPtr+1, length);
		}catch(ArrayIndexOutOfBoundsException e){//bytes doesn't contain enough capacity
			// (bytes.length + length) * 2 always holds bytesPtr + 1 + length, because bytesPtr + 1
			// never exceeds bytes.length. Example: a 1000-byte array plus 50 bytes grows to 2100.
			byte[] saveBytes = new byte[(bytes.length + length)*2];
			System.arraycopy(bytes, 0, saveBytes, 0, bytesPtr+1);
			bytes = saveBytes;
			System.arraycopy(array, 0, bytes, bytesPtr+1, length);
		}
		// The cursor moves past the appended data only after a copy has succeeded.
		bytesPtr += length;
	}
	
	/**
	 * Copy bytes from  byteWriter.
	 */
	public void append(ByteWriter byteWriter){
		byte[] array = byteWriter.bytes;
		// Only the other writer's bytes up to its cursor are taken, not its whole backing array.
		append(array, byteWriter.bytesPtr+1);
	}
	
	/**
	 * Reserve numberOfBytes at the current position.
	 * Returns the first position of the reserved bytes.
	 */
	public int reserveBytes(int numberOfBytes){
		// The returned value is the index of the first reserved byte.
		int currentPtr = bytesPtr+1;
		
		if(numberOfBytes > 0){
			try{
				bytesPtr += numberOfBytes;
				// Only the last reserved byte is explicitly zeroed. The store also probes
				// capacity.
				bytes[bytesPtr] = 0;
			}catch(ArrayIndexOutOfBoundsException e){
				int old_length = bytes.length;
				// On overflow the cursor stays advanced and the array grows to twice the new
				// cursor value. Old contents are kept and the new bytes are zero.
				byte[] saveBytes = new byte[(bytesPtr*2)];
				System.arraycopy(bytes, 0, saveBytes, 0, old_length);
				bytes = saveBytes;
			}
		}

		return currentPtr;
	}
	
	/**
	 * Returns the current relative address in the generated code.
	 */
	public int relativeAddressNextByte(){
		return bytesPtr + 1;
	}
	/**
	 * Write the value on 1, 2, 4 or 8 bytes according to the addressSize. Other sizes are not managed.
	 */
	public void write (long value, int addressSize) {
        // Sizes below 8 keep only the low bytes of value. Any size other than 1, 2, 4 or 8 fails
        // the assertion.
        if (addressSize == 4) {
            writeU4( (int) value);
        } else if (addressSize == 1) {
            writeU1((int)value);
        } else if (addressSize == 2) { 
            writeU2((int)value); 
        } else if (addressSize == 8) {
            writeU8(value);
        } else {
            Assert.check(false);
        }
    }

    /**
     * These fields are public and read directly, for example by append(ByteWriter).
     */
    public boolean lsbAndNotMsb;
    public int bytesPtr;
    public byte[] bytes;

}
