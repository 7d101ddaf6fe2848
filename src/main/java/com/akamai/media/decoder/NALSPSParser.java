/*
 * Extracts profile_idc, level_idc and the cropped luma picture size from an H.264 sequence
 * parameter set held in a byte array. parse walks the SPS fields in bitstream order and skips the
 * fields it does not need. It reads them through nextBits for fixed-width fields and through the
 * unsigned and signed Exp-Golomb readers built on it, all sharing the bit cursor
 * currentOperatedOffset. Each in-range read advances that cursor by the bits it consumes, so the
 * order of calls must match the field order exactly. Results stay in fields and are read through
 * the getters after parse.
 */
package com.akamai.media.decoder;

public class NALSPSParser {
	
	private int m_profileID;
	private int m_levelID;
	private int m_picWidthSampleLuma;
	private int m_picHeightSampleLuma;
	
	/**
	 * Shared bit cursor, counted in bits from index 0 of the array; parse sets it and every reader
	 * advances it by the bits it consumes.
	 */
	private int currentOperatedOffset = 0;
	
	/**
	 * Values from the most recent parse; all four are zero before the first parse and are set back
	 * to zero at the start of each parse.
	 */
	public int getProfileId() { return m_profileID; }
	public int getLevelId() { return m_levelID; }
	public int getWidth () { return m_picWidthSampleLuma; }
	public int getHeight () { return m_picHeightSampleLuma; }

	public boolean parse(byte[] NALBuffer, int nalLen) {
		m_profileID = 0;
		m_levelID = 0;
		m_picWidthSampleLuma = 0;
		m_picHeightSampleLuma = 0;
		
		
		/*
		* [target] 解析主要目的在于得到分辨率信息
		* -----------------------------------------------
		* seq_parameter_set_data( ) {   	u(v)	Descriptor
		* profile_idc							u(8)
		* constraint_setX_flag													X=0..5
		* reserved_zero_2bits													
		* level_idc								u(8)
		* seq_parameter_set_id					ue(v)
		* ...
		* pic_width_in_mbs_minus1				ue(v)
		* pic_height_in_map_units_minus1		ue(v)
		* frame_mbs_only_flag					u(1)
		* mb_adaptive_frame_field_flag			u(1)
		* direct_8x8_inference_flag				u(1)
		* frame_cropping_flag					u(1)
		* if( frame_cropping_flag ) {
		* frame_crop_left_offset				ue(v)
		* frame_crop_right_offset				ue(v)
		* frame_crop_top_offset					ue(v)
		* frame_crop_bottom_offset				ue(v)
		* }
		* vui_parameters_present_flag			u(1)
		* if( vui_parameters_present_flag )
		* vui_parameters( )
		*/

		/*
		 * PARSE RBSP: WE READ COMPRESSION INFORMATION SUCH AS profile_idc, level_idc, width and height
		 * THE VUI INFORMATION IN RBSP IS OMITTED HERE
		 */
		int chroma_format_idc = 1; //初始化

		 /*
		  * profile_level_id, parse the profile_idc, level_idc
		  */
		 currentOperatedOffset = 5 * 8; //忽略开头的5个字节
		 
		 // With the five leading bytes skipped, profile_idc is the 8 bits at byte 5. nextBits
		 // moves the cursor past it, and the extra 8 added next skips the byte of constraint flags
		 // and reserved bits, so level_idc is read from byte 7.
		 m_profileID = (short)nextBits(NALBuffer, currentOperatedOffset, 8,nalLen);
		 currentOperatedOffset += 8;
		 
		 m_levelID = (short)nextBits(NALBuffer, currentOperatedOffset, 8,nalLen);
		 
		 // seq_parameter set_id , here we have skipped it
		 readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
		 
		 // Only these profile_idc values carry chroma_format_idc, bit depths and scaling matrices
		 // in the SPS. For any other profile those fields are absent, and chroma_format_idc keeps
		 // its default of 1, which later decides the crop units.
		 if ((m_profileID == 100) ||
			 (m_profileID == 110) ||
			 (m_profileID == 122) ||
			 (m_profileID == 144) ||
			 (m_profileID == 244) ||
			 (m_profileID == 44) ||
			 (m_profileID == 83) ||
			 (m_profileID == 86) ||
			 (m_profileID == 118) ||
			 (m_profileID == 128) ||
			 (m_profileID == 138) ||
			 (m_profileID == 139) ||
			 (m_profileID == 134) ||
			 (m_profileID == 135)
		 ) 
		 {
			 //chroma_format_idc
			 chroma_format_idc = readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
			 //separate_color_plane_flag
			 if(chroma_format_idc==3)
				 currentOperatedOffset++;
			 //bit_depth_luma_minus8
			 readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
			 //bit_depth_chroma_minus8
			 readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
			 //qpprime_y_zero_transform_bypass_flag
			 currentOperatedOffset++;
			 //seq_scaling_matrix_present_flag
			 boolean seqScalingMatrixPresentFlag = (nextBits(NALBuffer, currentOperatedOffset, 1,nalLen) == 1) ? true:false;
			 
			 // A present scaling list has to be walked to find its end, because its length in bits
			 // depends on its deltas. One presence flag is read per list: 8 lists, or 12 when
			 // chroma_format_idc is 3; the first six have 16 entries and the rest 64.
			 if (seqScalingMatrixPresentFlag){
				 int limit = (chroma_format_idc != 3) ? 8 : 12;
				 for(int i = 0; i < limit; i++){
					 boolean seqScalingListPresentFlag = nextBits(NALBuffer, currentOperatedOffset, 1,nalLen) == 1 ? true : false;
					 if(seqScalingListPresentFlag){
						 if(i < 6){
							 skipScalingList(NALBuffer, nalLen, 16);
						 }else{
							 skipScalingList(NALBuffer, nalLen, 64);
						 }
					 }
				 }
			 }
		 }
		 
		 //log2_max_frame_num_minus4
		 readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
		 //pic_order_cnt_type
		 long picOrderCntType = readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
		 // Type 2 carries no extra fields, so only types 0 and 1 consume bits here.
		 if(picOrderCntType == 0){
			 //log2_max_pic_order_cnt_lsb_minus4
			 readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
		 }else if(picOrderCntType == 1){
			 //delta_pic_order_alwhys_zero_flag
			 currentOperatedOffset++;
			 //offset_for_non_ref_pic
			 readSignedExpGolombCodedInt(NALBuffer, nalLen);
			 //offset_for_top_to_bottom_field
			 readSignedExpGolombCodedInt(NALBuffer, nalLen);
			 //num_ref_frames_in_pic_order_cnt_cycle
			 long numRefFramesInPicOrderCntCycle = readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
			 for(int i = 0; i < numRefFramesInPicOrderCntCycle; i++){
				 // Stops at the end of the data, because reads past the limit return 0 without
				 // moving the cursor, so a large decoded count would otherwise loop without
				 // consuming anything.
				 if (currentOperatedOffset >= ((long) nalLen << 3)) {
					 break;
				 }
				 //offset_for_ref_frame[i]
				 readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
			 }
		 }
		 
		 //max_num_ref_frame
		 readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
		 //gaps_in_frame_num_value_allowed_flag
		 currentOperatedOffset++;
		 
		 //pic_width_in_mbs_minus1
		 int mbFrameWidth = (int) readUnsignedExpGolombCodedInt(NALBuffer, nalLen) + 1;
		 //pic_height_in_map_units_minus1
		 int mbFrameHeight = (int) readUnsignedExpGolombCodedInt(NALBuffer, nalLen) + 1;
		 
		 //frame_mbs_only_flag
		 boolean frameMbsOnlyFlag = (nextBits(NALBuffer, currentOperatedOffset, 1, nalLen) == 1) ? true : false;
		 // Map units are frames when frame_mbs_only_flag is 1 and field pairs when it is 0, so the
		 // height is doubled in the latter case: 68 map units give 68 macroblock rows with the
		 // flag set and 136 without.
		 int frameHeight = ( 2 - ((frameMbsOnlyFlag == true) ? 1 : 0))*mbFrameHeight;
		 // mb_adaptive_frame_field_flag is present only when frame_mbs_only_flag is 0, so its bit
		 // is skipped only then.
		 if(!frameMbsOnlyFlag) {
			 currentOperatedOffset++;
		 }
		 
		 //direct_8x8_interference_flag
		 currentOperatedOffset++;
		 // Macroblocks are 16 samples on a side; for example, pic_width_in_mbs_minus1 = 119 gives
		 // 120 * 16 = 1920.
		 int frameWidth =  mbFrameWidth * 16;
		 frameHeight =  frameHeight * 16;
		 
		 //frame_cropping_flag
		 boolean frameCroppingFlag = (nextBits(NALBuffer, currentOperatedOffset, 1, nalLen) == 1) ? true : false;
		 if(frameCroppingFlag) {
			 int frameCropLeftOffset = readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
			 int frameCropRightOffset = readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
			 int frameCropTopOffset = readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
			 int frameCropBottomOffset = readUnsignedExpGolombCodedInt(NALBuffer, nalLen);
			
			 // Crop offsets are counted in crop units, not luma samples. For chroma_format_idc 1
			 // with frame_mbs_only_flag 1, cropUnitY is 2 * 1 = 2, so a bottom offset of 4 turns a
			 // coded height of 1088 into 1088 - 4 * 2 = 1080.
			 int cropUnitX;
			 int cropUnitY;
			 if (chroma_format_idc == 0) {
				 cropUnitX = 1;
				 cropUnitY = (2 - ((frameMbsOnlyFlag == true) ? 1 : 0));
			 }else{
				 // subWidthC is 1 only for chroma_format_idc 3, and subHeightC is 2 only for
				 // chroma_format_idc 1.
				 int subWidthC = (chroma_format_idc == 3) ? 1 : 2;
				 int subHeightC = (chroma_format_idc == 1) ? 2 : 1;
				 cropUnitX = subWidthC;
				 cropUnitY = subHeightC*(2 - ((frameMbsOnlyFlag == true) ? 1 : 0));
			 }
			 
			 frameWidth = frameWidth - (frameCropLeftOffset + frameCropRightOffset)*cropUnitX;
			 frameHeight = frameHeight - (frameCropTopOffset + frameCropBottomOffset)*cropUnitY;
		 }
		 
		m_picHeightSampleLuma = frameHeight;
		m_picWidthSampleLuma = frameWidth;
		 
		// This is the only exit. Reads past the end yield zeros instead of an error, so a
		// truncated buffer still returns true with whatever values those zero reads produce.
		return true;
	}
	
	/**
	 * Returns bitNum bits (1 to 32) from bitOffset, most significant bit first, right-aligned.
	 * Every caller passes currentOperatedOffset, and it is the field, not the argument, that
	 * advances by bitNum. A read crossing min(limitInBytes, buffer.length) * 8 returns 0 and
	 * leaves the cursor unchanged, which the Exp-Golomb reader relies on to detect the end.
	 */
	private int nextBits(byte[] buffer, int bitOffset, int bitNum, int limitInBytes)
	{

		int bitOffsetLimit = Math.min(limitInBytes, buffer.length) << 3;
		int tempBits = 0;
		
		if( bitNum==0 || bitNum<0 || bitNum>32 
			|| bitOffset>bitOffsetLimit || bitOffset+bitNum>bitOffsetLimit  )
		{
			return 0;
		}
		
		int bufIdx = (bitOffset >>> 3);
		int bufBitOffset = bitOffset % 8;
		
		// Shifts the byte so the first wanted bit lands on bit 7, which the loop tests. For
		// example, bitOffset 13 takes byte 1 shifted left by 5, with 3 bits left in it.
		long currByte = (((int)buffer[bufIdx])&0xFF) << bufBitOffset;
		int canReadNum = 8-bufBitOffset;
		
		for (int i = 0; i < bitNum; i++) {

			tempBits <<= 1;

			if ((currByte & 0x80L) != 0)
				tempBits |= 0x1;

			currByte <<= 1;
			
			canReadNum--;
			
			// The next byte is loaded only when more bits remain, so a read that ends on the last
			// allowed byte never indexes past it.
			if( canReadNum==0 && i + 1 < bitNum ){
				currByte = ((int)buffer[++bufIdx])&0xFF;
				canReadNum=8;

			}	

		}
		
		//update operated offset
		bufIdx = bitOffset + bitNum;
		this.currentOperatedOffset += bitNum;
		return tempBits;
	}
	
	private int readUnsignedExpGolombCodedInt(byte[] buffer, int bufferLen) {
		return readExpGolombCodeNum(buffer,bufferLen);
	}
	
	/**
	 * Maps codeNum 1, 2, 3, 4 to 1, -1, 2, -2: odd codes are positive, even codes negative, each
	 * with magnitude (codeNum + 1) / 2.
	 */
	private int readSignedExpGolombCodedInt(byte[] buffer, int bufferLen){
		int codeNum = readExpGolombCodeNum(buffer, bufferLen);
		return (((codeNum % 2 == 0) ? -1 : 1) * ((codeNum + 1) / 2));
	}
	
	/**
	 * leadingZeroBits starts at 1, so it ends as the zero count plus one; the loop consumes the
	 * zeros and the terminating 1. For the bits 00101 it counts to 3, reads the suffix 01 = 1, and
	 * returns (1 << 2) - 1 + 1 = 4. Running off the data or counting more than 32 zeros yields 0.
	 */
	private int readExpGolombCodeNum(byte[] buffer, int bufferLen) {
		int leadingZeroBits = 1;
		long bitOffsetLimit = (long) Math.min(bufferLen, buffer.length) << 3;
		// each call consumes one bit, including the terminating 1
		while (nextBits(buffer, currentOperatedOffset, 1, bufferLen) == 0) {
			if (currentOperatedOffset >= bitOffsetLimit || leadingZeroBits > 32) {
				return 0;
			}
			leadingZeroBits++;
		}
		
		int b = (leadingZeroBits > 1) ? nextBits(buffer, currentOperatedOffset, leadingZeroBits-1, bufferLen) : 0;
		int codeNum = ((1 << (leadingZeroBits-1))-1) + b;
		
		return codeNum;
	}
	
	/**
	 * Consumes one scaling list's bits without keeping the values. A delta is read only while
	 * nextScale is non-zero. Once nextScale reaches 0 (lastScale 8 with delta -8 gives (8 - 8 +
	 * 256) % 256 = 0), the remaining entries reuse lastScale and consume no bits.
	 */
	private void skipScalingList(byte[] buffer, int bufferLen, int sizeOfScalingList){
		int lastScale = 8;
		int nextScale = 8;
		
		for(int i = 0; i < sizeOfScalingList; i++){
			if(nextScale != 0){
				int deltaScale = readSignedExpGolombCodedInt(buffer, bufferLen);
				nextScale = (lastScale + deltaScale + 256) % 256;
			}
			lastScale = (nextScale == 0) ? lastScale : nextScale;
			
		}
	}
}
