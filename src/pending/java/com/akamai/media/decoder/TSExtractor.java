/*
 * Splits an in-memory byte array holding either an MPEG transport stream or raw ADTS AAC into
 * samples for one track. setDataSource detects the container. For transport streams it also reads
 * the PAT and PMT to learn the audio and video PIDs and each track's first timestamp. A caller
 * picks a track with selectTrack, which calls advance until a format is built, and then loops
 * advance, readSampleData and getSampleTime. advance gathers the selected PID's PES payload in a
 * ByteArrayOutputStream and hands a finished sample over in _lastFrame when the next payload unit
 * starts; readSampleData copies that field out, and seekTo replays advance to land on keyframes.
 */
package com.akamai.media.decoder;

import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TSExtractor {

    private String TAG = "TSExtractor";

    /**
     * Initial capacity of the audio and video accumulation streams, 51200 bytes; a
     * ByteArrayOutputStream grows past it when a PES unit is larger.
     */
    final private int FRAMES_BUFFERS_SIZE = 10 * 5120;
    final private byte MPEGTS_SYNC = (byte) 0x47;
    /**
     * Bytes of a transport packet after its sync byte: callers consume the 0x47 byte separately
     * and copy the next 187, giving the standard 188-byte packet.
     */
    final private int MPEGTS_PACKET_SIZE = 187;

    // Used to guess increment time and set appropiate audio format
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};
    /**
     * Paired by index with SAMPLE_RATES. advance adds the entry for the stream's rate to _lastPTS
     * for each raw AAC frame, in the millisecond unit that TS timestamps reach after division by
     * 90; 44100 Hz is index 4, so frames advance by 23.
     */
    private static final int[] INCREMENT_TIME = {11, 12, 16, 21, 23, 32, 43, 46, 64, 85, 93, 128,
            139};

    final private int AUDIO_TYPE_ADTS_AAC = 1;
    final private int AUDIO_TYPE_MP3 = 2;
    final private int AUDIO_TYPE_ADTS_UNKNOWN = 3;
    public static final int TRACK_NONE = 0;
    /**
     * These values double as the index taken by selectTrack and getTrackFormat and are stored in
     * _selectedTrack.
     */
    public static final byte TRACK_VIDEO = 1;
    public static final int TRACK_AUDIO = 2;

    final private int CONTAINER_UNKNOWN = 0;
    final private int CONTAINER_MPEG_TS = 1;
    final private int CONTAINER_RAW_AAC = 2;

    /**
     * Holds one transport packet without its sync byte; it is refilled before each processTSPacket
     * call, which reads it forward through its position field.
     */
    private ExtractorByteBuffer _packet = new ExtractorByteBuffer(MPEGTS_PACKET_SIZE);

    /**
     * Sample produced by advance and consumed by readSampleData; null means no sample is ready.
     * hasKeyframe and the format parsers inspect it too.
     */
    private byte[] _lastFrame = null;
    /**
     * Trailing bytes of an ADTS frame cut off at the end of an audio sample; readSampleData holds
     * them back and processTSPacket puts them in front of the next audio sample.
     */
    private byte[] _pendingAACData = null;
    /**
     * -1 when unused. For video it marks where the next access unit begins in _lastFrame, so only
     * the bytes before it are copied out; after readSampleData truncates a sample to the caller's
     * capacity, it marks how much was delivered, and advance keeps the rest as the next sample.
     */
    private int _lastFrameBufferOffset = -1;
    /**
     * Presentation time of _lastFrame in milliseconds, read by getSampleTime and seekTo.
     */
    private long _lastSampleTime = 0;
    /**
     * Set while still -1 to the smaller of the first audio and first video timestamps found by the
     * analysis pass.
     */
    private long _baseSampleTime = -1;
    /**
     * Origin subtracted by getSampleTime; -1 until the first read after a reset, which adopts the
     * current sample time.
     */
    private long _initialSampleTime = -1;
    private int _pmtId;
    private byte[] _dataBuffer = null;
    /**
     * Read position in _dataBuffer, shared by the analysis pass, advance and seekTo.
     */
    private int _dataOffset = 0;
    /**
     * Offset just past the packet carrying the PMT, or 0 for raw AAC; playback after setDataSource
     * and every seek start from here.
     */
    private int _dataOffsetAfterParsingPMT = 0;

    /**
     * PIDs taken from the PMT; -1 means no such track was found. setDataSource does not clear
     * them.
     */
    private int _videoPID = -1;
    private int _audioPID = -1;
    private int _audioFormat = AUDIO_TYPE_ADTS_UNKNOWN;
    private int _containerType = CONTAINER_UNKNOWN;

    /**
     * Values from the ADTS header that last built _audioMediaFormat; a header with a different
     * rate or channel count rebuilds the format.
     */
    private int _sampleRate;
    private int _numChannels;

    /**
     * Collect the selected track's PES payload until the next payload unit start, when the
     * collected bytes become _lastFrame.
     */
    ByteArrayOutputStream _audioBuffer = null;
    ByteArrayOutputStream _videoBuffer = null;
    /**
     * First PES timestamp of each track in milliseconds, captured during the analysis pass; -1
     * until seen.
     */
    private long _initialVideoPTS = -1;
    private long _initialAudioPTS = -1;
    /**
     * Timestamp of the PES unit being collected, in 90 kHz ticks for transport streams; for raw
     * AAC a running millisecond counter.
     */
    private long _lastPTS = 0;
    private boolean _programTableParsed = false;

    /* 0 = NONE, 1 = VIDEO, 2 = AUDIO */
    private int _selectedTrack = TRACK_NONE;


    private NALSPSParser _nalSPSParser = new NALSPSParser();

    /**
     * Set from the ADTS sample rate index and added per frame by advance for raw AAC only.
     */
    private int _audioIncrementTime = 0;

    /**
     * Built from sample data; selectTrack clears both and advances until one appears.
     */
    MediaFormat _audioMediaFormat = null;
    MediaFormat _videoMediaFormat = null;

    public TSExtractor() {
    }

    /**
     * Resets the read position and per-buffer parsing state, then detects the container. PIDs,
     * initial timestamps and the selected track carry over from an earlier buffer, so once both
     * initial timestamps are known, the analysis loop on a later buffer stops as soon as the PMT
     * is parsed.
     */
    public void setDataSource(final byte[] data) {
        _dataBuffer = data;
        _dataOffset = 0;
        _programTableParsed = false;
        _audioMediaFormat = null;
        _containerType = CONTAINER_UNKNOWN;
        _lastFrameBufferOffset = -1;
        _pendingAACData = null;
        if (_audioBuffer != null)
            _audioBuffer.reset();

        initializeTracks();
    }

    public boolean isRawAAC() {
        return _containerType == CONTAINER_RAW_AAC;
    }

    public boolean hasAudioTrack() {
        // Raw AAC has no PMT, so its audio track is reported from the container type instead of a
        // PID.
        return _audioPID != -1 || _containerType == CONTAINER_RAW_AAC;
    }

    public boolean hasVideoTrack() {
        return _videoPID != -1;
    }

    public void resetTime() {
        _lastPTS = 0;
        _lastSampleTime = 0;
    }

    public void resetBaseTime()
    {
        _initialSampleTime = -1;
    }

    /**
     * Runs two passes. The first finds where the data starts and which container it is. For
     * transport streams, the second reads packets in analysis mode to collect the PIDs and first
     * timestamps, then rewinds to just past the PMT.
     */
    private void initializeTracks() {

        if ( _dataBuffer == null )
            return;


        /* Identify the container type and offset */
        while ( _dataOffset < (_dataBuffer.length - 1)) {
            // A 0x47 byte is taken as the start of a transport packet; at each offset it is tested
            // before the raw AAC markers.
            if ( (_dataBuffer[_dataOffset] & 0xFF) == MPEGTS_SYNC) {
                _containerType = CONTAINER_MPEG_TS;
                break;
            }

            if ((_dataBuffer.length - _dataOffset) >= 4) {
                final int dataRead = ((_dataBuffer[_dataOffset] & 0xFF) << 8) | (_dataBuffer[_dataOffset + 1] & 0xFF);
                // Raw AAC begins with an ID3 tag or an ADTS header. The mask 0xfff6 keeps the 12
                // sync bits and the two layer bits, so 0xFFF1 and 0xFFF9 match while 0xFFF2 does
                // not.
                if (dataRead == 0x4944 || (dataRead & 0xfff6) == 0xfff0) {
                    _containerType = CONTAINER_RAW_AAC;
                    _dataOffsetAfterParsingPMT = 0;
                    break;
                }
            }

            _dataOffset++;
        }

        // No marker was found, so the container stays unknown and advance produces no samples.
        if (_containerType == CONTAINER_UNKNOWN) {
            return;
        }

        /* Parse Program Table in MPEGTS files */
        while ((_dataOffset < _dataBuffer.length) && (_containerType == CONTAINER_MPEG_TS)) {
            byte sync = (byte) (_dataBuffer[_dataOffset] & 0xFF);
            _dataOffset++;

            // Packets whose 187 trailing bytes would run past the end are skipped; stray bytes
            // between packets are stepped over one at a time.
            if ((sync == MPEGTS_SYNC)
                    && (_dataBuffer.length - _dataOffset) >= MPEGTS_PACKET_SIZE) {
                _packet.clear();
                _packet.put(_dataBuffer, _dataOffset, MPEGTS_PACKET_SIZE);
                _dataOffset += (MPEGTS_PACKET_SIZE);

                processTSPacket(true);
                // Stops only when the PMT and both tracks' first timestamps are known; a stream
                // lacking one of the tracks is scanned to its end.
                if ( _programTableParsed && _initialAudioPTS != -1 && _initialVideoPTS != -1) {
                    if ( _baseSampleTime == -1)
                        _baseSampleTime = Math.min(_initialAudioPTS, _initialVideoPTS);
                    break;
                }
            }
        }

        // Rewinds to the packet after the PMT so the packets inspected for timestamps are
        // demultiplexed again by advance.
        if ( _containerType == CONTAINER_MPEG_TS && _programTableParsed) {
            _dataOffset = _dataOffsetAfterParsingPMT;
            return;
        }

        // Raw AAC is read from the very start so advance can step over any leading ID3 tag itself.
        if (_containerType == CONTAINER_RAW_AAC) {
            _dataOffset = 0;

            if ( _lastPTS < 0)
                _lastPTS = 0;

            if ( _initialAudioPTS < 0)
                _initialAudioPTS = 0;
        }

    }

    /**
     * Walks _lastFrame frame by frame and measures against data, which the only caller passes as
     * that same array. Example: 1000 bytes with 371-byte frames at 0 and 371 and a third header at
     * 742 stop there, since 742 + 371 exceeds 1000, so 742 is returned and 258 bytes are left
     * over.
     */
    private int getPositionOfLastAACFrame(final byte[] data) {

        int res = data.length;
        int currentPos = 0;
        do {

            final int [] result = new int[2];

            parseAACFrame(_lastFrame, currentPos, result, false);

            // No ADTS header remains from currentPos, so the whole buffer is treated as complete.
            if (result[0] == 0) {
                return res;
            }

            final int currentLength = result[0];
            final int currentOffset = result[1];

            // -1 means 7 or fewer bytes remain, so the frames up to currentPos are all complete.
            if (currentLength == -1)
                break;

            if ((currentOffset + currentLength) > data.length)
                break;

            currentPos = currentOffset + currentLength;


        } while (true);

        res = currentPos;

        return res;
    }

    /**
     * Copies _lastFrame into buf and returns the byte count, or -1 when advance produced no
     * sample. A sample too big for the space left is truncated, with the rest kept for the next
     * advance. An audio sample ending in a partial ADTS frame is cut at the last full frame. A
     * video sample is cut where the next access unit begins.
     */
    public int readSampleData(final ByteBuffer buf, final int offset) {
        int iLength = -1;
        if (_lastFrame != null) {
            iLength = _lastFrame.length;
            if (iLength > 0) {
                final int maxLength = (buf.capacity() - offset);
                // Example: capacity 4096, offset 0 and a 5000-byte sample copy 4095 bytes and
                // return early with _lastFrame kept; advance then turns the remaining 905 bytes
                // into the next sample.
                if (iLength >= maxLength) {
                    final int iPos = (maxLength - 1);
                    buf.put(_lastFrame, offset, iPos);
                    _lastFrameBufferOffset = iPos;
                    return iPos;
                } else {
                    if (_selectedTrack == TRACK_AUDIO) {
                        // The cut-off tail is stored in _pendingAACData and joined to the front of
                        // the next audio sample.
                        final int posLastAACFrame = getPositionOfLastAACFrame(_lastFrame);
                        if (posLastAACFrame < _lastFrame.length) {
                            Log.d(TAG,
                                    "TSExtractor - ReadSampleData Split. Partial AAC frame detected. Returning last full one and storing the rest as pending AAC frame");
                            final int pendingLen = _lastFrame.length - posLastAACFrame;
                            _pendingAACData = new byte[pendingLen];
                            Log.d(TAG,
                                    "TSExtractor - ReadSampleData Split. Last complete AAC pos=" + posLastAACFrame + ",Pending=" + pendingLen);
                            System.arraycopy(_lastFrame, posLastAACFrame, _pendingAACData, 0, pendingLen);
                            iLength = posLastAACFrame;
                        }
                    }
                    if (iLength == 0) {
                        Log.d(TAG,
                                "TSExtractor - ReadSampleDate Split - Data is 0???");
                    } else if (_selectedTrack == TRACK_VIDEO
                            && _lastFrameBufferOffset > 0) {
                        buf.put(_lastFrame, offset, _lastFrameBufferOffset);
                        _lastFrameBufferOffset = -1;
                    } else {
                        buf.put(_lastFrame, offset, iLength);
                    }
                }
            }

            // A sample is delivered once; the next call returns -1 until advance runs again.
            _lastFrameBufferOffset = -1;
            _lastFrame = null;
        }

        return iLength;
    }

    // This function is called when there is no more data on the buffer. This prevents the loose of the final audio frame
    private void flush() {
        // Only audio is flushed at the end of the buffer; video collected in _videoBuffer stays
        // there.
        if (_selectedTrack != TRACK_AUDIO) return;

        if (_selectedTrack == TRACK_AUDIO && _audioBuffer != null && _audioBuffer.size() > 0) {

            _lastFrame = _audioBuffer.toByteArray();
            _audioBuffer.reset();

            // Builds the audio format from this last chunk if no earlier sample produced one.
            if (_audioFormat == AUDIO_TYPE_ADTS_AAC && _audioMediaFormat == null) {
                parseAACFrame(_lastFrame, 0, null, true);
            }
        }
    }

    /**
     * Makes the next sample available in _lastFrame and sets _lastSampleTime. A sample that
     * readSampleData only partly copied is finished first. Otherwise transport packets go to
     * processTSPacket until one completes a sample, or for raw AAC the next ADTS frame is cut out
     * directly.
     */
    public void advance() {

        if (_lastFrame != null && _lastFrameBufferOffset > 0) {
            // If the extractor didn't complete flushing the last sample, but still has a last frame with a record of the
            // remaining buffer, then continue flushing from the last offset (to prevent the reprocessing of the last sample)
            final int len = _lastFrame.length - _lastFrameBufferOffset;
            final byte[] temp = new byte[len];
            System.arraycopy(_lastFrame, _lastFrameBufferOffset, temp, 0, len);
            _lastFrame = temp;
            _lastFrameBufferOffset = -1;
            return;
        }

        // A sample not yet fetched by readSampleData is dropped here.
        _lastFrame = null;

        // Reset last frame offset for flushing
        _lastFrameBufferOffset = -1;

        if (_containerType == CONTAINER_MPEG_TS) {

            while (_dataOffset < _dataBuffer.length) {
                final byte sync = (byte) (_dataBuffer[_dataOffset++] & 0xFF);
                if (sync == MPEGTS_SYNC
                        && (_dataBuffer.length - _dataOffset) >= MPEGTS_PACKET_SIZE) {
                    _packet.clear();
                    _packet.put(_dataBuffer, _dataOffset, MPEGTS_PACKET_SIZE);
                    _dataOffset += (MPEGTS_PACKET_SIZE);
                    processTSPacket(false);
                    // processTSPacket sets _lastFrame only when a payload unit start closes the
                    // selected track's current sample.
                    if (_lastFrame != null) {
                        break;
                    }
                }

                if (_dataOffset >= _dataBuffer.length)
                    break;
            }

            // When there is no more data, the last frames in the buffers must be flushed. For that, process as many TS packets
            // as available. Then flush what's in the buffers.
            if (_lastFrame == null && _dataOffset >= _dataBuffer.length) {
                flush();
            }

            return;
        }

        if (_containerType == CONTAINER_RAW_AAC) {

            final int[] result = new int[2];

            int frameLength;
            int dataOffset;

            while (_dataOffset < _dataBuffer.length) {

                // With evaluateFormat true, each header can rebuild the format when rate or
                // channels change, and the -1 cut result never occurs. A missing header yields
                // length 0, and the scan moves on one byte.
                parseAACFrame(_dataBuffer, _dataOffset, result, true);

                frameLength = result[0];
                dataOffset = result[1];

                if (frameLength > 0) {
                    _lastFrame = new byte[frameLength];
                    System.arraycopy(_dataBuffer, dataOffset, _lastFrame, 0,
                            frameLength);

                    _dataOffset = dataOffset + frameLength;
                    // The timestamp is advanced before it is assigned, so with _lastPTS at 0 the
                    // first 44100 Hz frame is stamped 23, not 0.
                    _lastPTS += _audioIncrementTime;
                    _lastSampleTime = _lastPTS;
                    break;
                }

                _dataOffset++;
            }

            return;
        }
    }

    /**
     * Decodes the transport header of _packet and routes its payload. PAT and PMT packets fill in
     * _pmtId and the track PIDs in both modes. With justAnalyzePTS only each track's first PES
     * timestamp is recorded. Otherwise the selected track's payload is collected, and a finished
     * sample moves to _lastFrame when a new payload unit starts.
     */
    private void processTSPacket(final boolean justAnalyzePTS) {
        int byteRead;
        boolean payload_unit_start_indicator;
        int pid;
        int adaptation_field;
        int length;
        int sectionLength;
        int type;
        int es_info_length;
        long tempPES;

        byteRead = _packet.readUnsignedByte();
        // Header byte 1: bit 0x40 is payload_unit_start_indicator and the low five bits are the
        // top of the 13-bit PID, completed by byte 2.
        payload_unit_start_indicator = (((byteRead & 0x40) >> 6) != 0) ? true : false;

        pid = (byteRead & 0x1F) << 8;
        pid |= _packet.readUnsignedByte();

        // adaptation_field_control: 2 or 3 means an adaptation field precedes the payload and is
        // skipped by its length byte; 1 or 3 means a payload is present.
        adaptation_field = (_packet.readUnsignedByte() & 0x30) >> 4;

        if (adaptation_field > 1) {
            length = _packet.readUnsignedByte();

            if (length > 0) {
                _packet.position += (length);
            }
        }
        if ((adaptation_field == 1) || (adaptation_field == 3)) {
            // PID 0 carries the PAT, which names the PID of the PMT.
            if (pid == 0x00) {
                // PROGRAM TABLE
                if (payload_unit_start_indicator) {
                    // e.g. pointer field
                    length = _packet.readUnsignedByte();

                    // realign
                    _packet.position += (length);
                }

                // table_id
                _packet.position++;

                sectionLength = _packet.readUnsignedShort();
                sectionLength &= 0x03FF;

                // A single-program PAT section is 13 bytes: 5 header bytes, one 4-byte program
                // entry and a 4-byte CRC. A longer section is ignored, and _pmtId keeps its value.
                if (sectionLength > 13 ) {
                    // multiple PAT packages .. just grab the first and don't parse the rest
                    return;
                }

                // skip several stuff
                // 7 Byte
                _packet.position += (7);

                // The 7 skipped bytes are transport_stream_id, version, both section numbers and
                // the entry's program_number, leaving the PMT PID in the low 13 bits.
                _pmtId = (short) (_packet.readUnsignedShort() & 0x1FFF);

            } else if (pid == _pmtId) {
                if (payload_unit_start_indicator) {
                    length = _packet.readUnsignedByte() & 0xFF;

                    _packet.position += (length);
                }

                // table_id
                _packet.position++;

                // As in the PAT, the length is masked to 10 bits; it counts the bytes after this
                // field, CRC included.
                length = _packet.readUnsignedShort() & 0x03FF;

                // skip several stuff
                // 7 Byte
                _packet.position += (7);

                // program info length
                final int programInfoLen = _packet.readUnsignedShort() & 0x03FF;
                // Steps over the program descriptors; the 7 bytes skipped above were
                // program_number, version, both section numbers and PCR_PID.
                _packet.position += (programInfoLen);

                // i counts section bytes consumed: 9 fixed bytes after the length field plus the
                // 4-byte CRC, plus the descriptors. Each stream entry adds 5 bytes and its own
                // descriptors. Example: length 23 with no descriptors reads entries at i = 13 and
                // 18 and stops at 23.
                for (int i = 13 + programInfoLen; (i < length);) {
                    // stream type
                    type = _packet.readUnsignedByte() & 0xFF;

                    // reserverd + pid
                    final int streamPid = _packet.readUnsignedShort() & 0x1FFF;

                    // Other stream types are ignored, and a later audio entry overwrites an
                    // earlier one's PID and format.
                    if (type == 0xf ) { // AAC audio
                        _audioPID = streamPid;
                        _audioFormat = AUDIO_TYPE_ADTS_AAC;
                    } else if (type == 0x1B ) { // H.264 video
                        _videoPID = streamPid;
                    } else if (type == 3 || type == 4) { // MP3 audio
                        _audioPID = streamPid;
                        _audioFormat = AUDIO_TYPE_MP3;
                    }

                    // ES info length
                    es_info_length = _packet.readUnsignedShort() & 0x0FFF;
                    _packet.position += (es_info_length);

                    i += es_info_length + 5;
                }

                _programTableParsed = true;
                // _dataOffset already points past this packet, so playback and seeks resume after
                // the PMT.
                _dataOffsetAfterParsingPMT = _dataOffset;
            }

            // Outside analysis mode, packets of the unselected track are ignored.
            if (pid == _videoPID && (_selectedTrack == TRACK_VIDEO || justAnalyzePTS)) {
                if ( justAnalyzePTS ) {
                    // Only a PES start carries a timestamp; dividing 90 kHz ticks by 90 gives
                    // milliseconds, e.g. 900000 ticks become 10000.
                    if ( payload_unit_start_indicator && _initialVideoPTS == -1 )
                        _initialVideoPTS = Math.round(parsePES() / 90);
                    return;
                }

                if (_videoBuffer == null) {
                    _videoBuffer = new ByteArrayOutputStream(FRAMES_BUFFERS_SIZE);
                }

                tempPES = 0;

                // parsePES also moves the position past the PES header, so only elementary stream
                // bytes are appended.
                if (payload_unit_start_indicator) {
                    tempPES = parsePES();
                }

                _videoBuffer.write(_packet.getData(), _packet.position,
                        _packet.length() - _packet.position);

                if (payload_unit_start_indicator) {

                    // _lastPTS still holds the previous unit's timestamp, which belongs to the
                    // sample being completed.
                    _lastSampleTime = Math.round(_lastPTS / 90);

                    final byte[] temp = _videoBuffer.toByteArray();

                    // Finds the last NAL unit of type 9, the H.264 access unit delimiter. Bytes
                    // before it form the finished sample, and the bytes from it on start the next
                    // one and go back into _videoBuffer. Without such a delimiter past position 0,
                    // the data keeps accumulating.
                    final int audPos = CodecSpecificUtil.findLastNalUnit(temp, 9, 0);
                    if (audPos > 0) {
                        _lastFrame = temp;
                        _videoBuffer.reset();
                        _videoBuffer.write(_lastFrame, audPos, _lastFrame.length - audPos);
                        _lastFrameBufferOffset = audPos;

                        if (_videoMediaFormat == null) {
                            parseAVCFrame();
                        }
                    }

                    // Stored after the sample time was taken, so the new timestamp applies to the
                    // unit now starting.
                    _lastPTS = tempPES;
                }
            } else if (pid == _audioPID
                    && (_selectedTrack == TRACK_AUDIO || justAnalyzePTS)) {
                if ( justAnalyzePTS ) {
                    if ( payload_unit_start_indicator && _initialAudioPTS == -1 )
                        _initialAudioPTS = Math.round(parsePES() / 90);
                    return;
                }

                if (payload_unit_start_indicator) {

                    // Payload before the first unit start is dropped, since the buffer is only
                    // created at that start.
                    if (_audioBuffer != null) {

                        _lastSampleTime = Math.round(_lastPTS / 90);
                        // Completes the cut ADTS frame that readSampleData held back by placing
                        // its head before the new bytes.
                        if (_pendingAACData != null) {
                            final byte[] temp = _audioBuffer.toByteArray();
                            final byte[] temp2 = new byte[_pendingAACData.length + temp.length];
                            System.arraycopy(_pendingAACData, 0, temp2, 0, _pendingAACData.length);
                            System.arraycopy(temp, 0, temp2, _pendingAACData.length, temp.length);
                            _lastFrame = temp2;
                            _pendingAACData = null;
                        } else {
                            _lastFrame = _audioBuffer.toByteArray();
                        }
                        _audioBuffer.reset();

                        // Builds the audio format once, from the first complete sample.
                        if (_audioFormat == AUDIO_TYPE_ADTS_AAC && _audioMediaFormat == null) {
                            parseAACFrame(_lastFrame, 0, null, true);
                        }
                    } else {
                        _audioBuffer = new ByteArrayOutputStream(FRAMES_BUFFERS_SIZE);
                    }

                    _lastPTS = parsePES();
                }

                if (_audioBuffer != null) {
                    _audioBuffer.write(_packet.getData(), _packet.position,
                            _packet.length() - _packet.position);
                }
            }
        }
    }

    /**
     * Builds the AVC format only when _lastFrame holds both an SPS and a PPS; width and height
     * come from the SPS, and both units become the codec initialization data. Otherwise the format
     * stays null and selectTrack keeps advancing.
     */
    private void parseAVCFrame() {
        final Pair<byte[], byte[]> nalUnits = CodecSpecificUtil
                .getSPSAndPPSNALUnits(_lastFrame);

        if ( nalUnits.first != null)
            Log.d(TAG, "TSExtractor - SPS Found!");

        if ( nalUnits.second != null)
            Log.d(TAG, "TSExtractor - PPS Found!");

        if (nalUnits.first != null && nalUnits.second != null) {
            _nalSPSParser.parse(nalUnits.first, nalUnits.first.length);
            final List<byte[]> initializationData = new ArrayList<byte[]>();
            initializationData.add(nalUnits.first);
            initializationData.add(nalUnits.second);

            _videoMediaFormat = MediaFormat.createVideoFormat("video/avc", -1,
                    _nalSPSParser.getWidth(), _nalSPSParser.getHeight(), initializationData);
        }
    }

    /**
     * Searches buffer from offset for the next ADTS header, stepping over ID3 tags. result[0] gets
     * the frame length: 0 when no header is found, -1 when evaluateFormat is false and 7 or fewer
     * bytes remain. result[1] gets the header's offset. With evaluateFormat, the audio format
     * fields are rebuilt from the header when they change.
     */
    private void parseAACFrame(final byte[] buffer, int offset, final int[] result, final boolean evaluateFormat) {

        int iFrameLength = 0;
        int iDataOffset = 0;
        int iOffset = offset;

        if ( result != null ) {
            result[0] = 0; // Empty data
            result[1] = 0;
        }

        if (evaluateFormat || (buffer.length - offset) > 7) {
            // An ADTS header needs 7 bytes, so the scan runs only while 8 or more remain;
            // otherwise result[0] stays 0.
            while ((buffer.length - iOffset) > 7) {
                final int dataRead = ((buffer[iOffset] & 0xFF) << 8)
                        | (buffer[iOffset + 1] & 0xFF);

                // ID3 Metadata
                if (dataRead == 0x4944) { // Check if ID3 tag

                    Log.d(TAG, "TSExtractor - Possible ID3 tag found");

                    // The following 4 bytes has more to do with the ID3 tag,
                    // but we will just check if the 'version' and 'flags'
                    // section is the one we are looking
                    if (((buffer[iOffset + 2] & 0xFF) == 0x33)) {

                        Log.d(TAG, "TSExtractor - ID3 tag found!");

                        // ID3 Tag Found. Now let's parse the tag length and
                        // then skip it (if it still fits in the buffer)
                        if ( (buffer.length - iOffset) > 10) {

                            // The tag size is built from four bytes at 7-bit steps; e.g. 00 00 02
                            // 01 gives 2<<7 | 1 = 257, so 267 bytes including the 10-byte tag
                            // header are skipped.
                            int len = (buffer[iOffset + 6] & 0xFF) << 21;
                            len |= (buffer[iOffset + 7] & 0xFF) << 14;
                            len |= (buffer[iOffset + 8] & 0xFF) << 7;
                            len |= (buffer[iOffset + 9] & 0xFF) << 0;

                            Log.d(TAG, "TSExtractor - ID3 - Skipping: " + len + " bytes");

                            // A tag that does not end inside the buffer is not skipped; the scan
                            // moves on a byte at a time instead.
                            if ( (buffer.length - iOffset) > (10 + len) ) {
                                iOffset = iOffset + 10 + len; // Skip the initial
                                // 10 bytes and
                                // the tag len
                                continue;
                            }
                        }
                    } else {
                        Log.d(TAG, "TSExtractor - Not an id3 tag");
                    }

                    iOffset++;
                    continue;
                }

                // Find Frame Header by finding the 12 bits '1s' without moving
                // 'offset'
                else if ((dataRead & 0xFFF6) == 0xFFF0) {
                    // A CRC follows the header when protection_absent is 0

                    iDataOffset = iOffset;
                    final boolean haveCRC = (buffer[iOffset + 1] & 1) == 0;

                    if (evaluateFormat) {
                        final int profile = ((buffer[iOffset + 2] >> 6) & 3) + 1;
                        // Example: header byte 2 of 0x50 and byte 3 of 0x80 give sample rate index
                        // 4 (44100 Hz, increment 23) and channel configuration 2.
                        final int sampleRateIndex = (buffer[iOffset + 2] & 60) >> 2;
                        final int channelConfig = ((buffer[iOffset + 2] & 1) << 2)
                                | ((buffer[iOffset + 3] & 192) >> 6);
                        final int currentSampleRate = (sampleRateIndex < SAMPLE_RATES.length)
                                ? SAMPLE_RATES[sampleRateIndex] : sampleRateIndex;

                        if (_audioMediaFormat == null
                                || (_sampleRate != currentSampleRate)
                                || (channelConfig != _numChannels)) {
                            // An index past the table is stored as the sample rate itself and
                            // paired with the last increment.
                            if (sampleRateIndex < SAMPLE_RATES.length) {
                                _sampleRate = SAMPLE_RATES[sampleRateIndex];
                                _audioIncrementTime = INCREMENT_TIME[sampleRateIndex];
                            }
                            else {
                                _sampleRate = sampleRateIndex;
                                _audioIncrementTime = INCREMENT_TIME[INCREMENT_TIME.length - 1];
                            }
                            _numChannels = channelConfig;

                            Log.d(TAG, "TSExtractor - Sample Rate: " + _sampleRate);
                            Log.d(TAG, "TSExtractor - channelConfig: " + _numChannels);

                            // buildAudioSpecificConfig turns the rate and channel count into the
                            // codec initialization data carried by the format.
                            final List<byte[]> initializationData = Collections.singletonList(CodecSpecificUtil
                                    .buildAudioSpecificConfig(_sampleRate, _numChannels));

                            _audioMediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", -1,
                                    _numChannels, _sampleRate, initializationData);
                        }
                    }
                    // The 13-bit aac_frame_length spans bytes 3 to 5 and counts the header too;
                    // e.g. bytes 0x80, 0x2E, 0x60 give 0 + 368 + 3 = 371.
                    iFrameLength = (((buffer[iOffset + 3] & 3) << 11) | ((buffer[iOffset + 4] & 0xff) << 3) | ((buffer[iOffset + 5] & 224) >> 5)) & 0xffff;

                    break;
                }
                Log.d(TAG, "TSExtractor - ADTS Header not found");

                iOffset++;

                if (iOffset < 0)
                    break;
            }

            if ( result != null ) {
                result[0] = iFrameLength;
                result[1] = iDataOffset;
            }
        }
        else {
            if ( result != null ) {
                result[0] = -1; // Data cut
                result[1] = iOffset;
            }
        }
    }

    /**
     * Reads the PES header at _packet's position and returns its PTS in 90 kHz ticks, or 0 when
     * none is present. The 7 skipped bytes are the start code prefix, stream_id, PES_packet_length
     * and the first flags byte. A DTS is read only to move past it, and the rest is skipped
     * through the header length so the position ends on the payload.
     */
    private long parsePES() {
        _packet.position += (7);

        final int flags = (_packet.readUnsignedByte() & 0xC0) >> 6; // allowed only
        // values
        // 0x3 and 0x2
        // (DTS)
        int pesLength = _packet.readUnsignedByte();

        long pts = 0;
        if ((flags == 0x3) || (flags == 0x02)) {
            long value = _packet.readUnsignedByte();

            pts = (value & 0x06) << 29;

            value = _packet.readUnsignedShort();
            pts |= (value & 0xFFFE) << 14;

            value = _packet.readUnsignedShort();
            pts |= (value & 0xFFFE) >> 1;

            // adjust pts > 2^32
            if (pts > 4294967295L) {
                pts -= 8589934592L;
            }
            // Each timestamp read uses 5 of the header-length bytes, so the final skip covers only
            // the optional fields left.
            pesLength -= 5;

            if (flags == 0x3) {
                value = _packet.readUnsignedByte();

                long dts = (value & 0x06) << 29;

                value = _packet.readUnsignedShort();
                dts |= (value & 0xFFFE) << 14;

                value = _packet.readUnsignedShort();
                dts |= (value & 0xFFFE) >> 1;

                // adjust pts > 2^32
                if (dts > 4294967295L) {
                    dts -= 8589934592L;
                }
                pesLength -= 5;
            }
        }

        // realign
        _packet.position += (pesLength);

        return pts;
    }

    /**
     * Drops both accumulation streams and rewinds to the start of the buffer, not the PMT offset;
     * PIDs, formats and _lastFrame are kept.
     */
    public void reset() {

        if (_audioBuffer != null) {
            _audioBuffer.reset();
            _audioBuffer = null;
        }

        if (_videoBuffer != null) {
            _videoBuffer.reset();
            _videoBuffer = null;
        }

        _dataOffset = 0;

        _initialSampleTime = -1;
    }

    /**
     * Drops the data buffer and clears the packet; advance needs a new buffer from setDataSource
     * afterwards.
     */
    public void release() {

        if (_dataBuffer != null) {
            _dataBuffer = null;
        }

        _packet.clear();

    }

    /**
     * Counts tracks by PID only, so a raw AAC buffer reports 0 tracks while hasAudioTrack is true.
     */
    public int getTrackCount() {
        int tracks = 0;

        if (_videoPID > 0) {
            tracks++;
        }

        if (_audioPID > 0) {
            tracks++;
        }

        return tracks;
    }

    /**
     * Always 0, since only the selected track's samples are produced.
     */
    public int getSampleTrackIndex() {
        return 0;
    }

    /**
     * Returns microseconds relative to the first time read: a first _lastSampleTime of 5000 ms
     * reads as 0, a later 5040 ms as 40000.
     */
    public long getSampleTime() {
        if ( _initialSampleTime == -1)
            _initialSampleTime = _lastSampleTime;

        return ( _lastSampleTime - _initialSampleTime) * 1000;
    }

    /**
     * Returns _initialSampleTime, which is -1 until getSampleTime or seekTo sets it;
     * _baseSampleTime is only lowered toward it.
     */
    public long getBaseSampleTime() {
        if ( _baseSampleTime > _initialSampleTime)
            _baseSampleTime = _initialSampleTime;

        return _initialSampleTime;
    }


    /**
     * Chooses the track, discards formats so they are rebuilt from that track's data, and advances
     * until a format appears or the buffer ends. Returns that format or null. The sample that
     * produced the format stays in _lastFrame for readSampleData.
     */
    public android.media.MediaFormat selectTrack(final int index) {

        _selectedTrack = index;

        _audioMediaFormat = null;
        _videoMediaFormat = null;

        // Switching to video restarts the time origin and throws away any partly collected access
        // unit.
        if ( _selectedTrack == TRACK_VIDEO ) {
            _initialSampleTime = -1;

            if ( _videoBuffer != null) {
                _lastFrame = null;
                _lastFrameBufferOffset = -1;
                _videoBuffer.reset();
            }
        }


        // Advance until the track format is known
        while ( _dataOffset < _dataBuffer.length) {
            advance();
            if ( _audioMediaFormat != null || _videoMediaFormat != null)
                break;
        }

        return getTrackFormat(index);
    }

    /**
     * Converts the stored format for the requested track, or returns null when it has not been
     * built; audio is flagged as ADTS because its samples keep their ADTS headers.
     */
    public android.media.MediaFormat getTrackFormat(final int index) {

        android.media.MediaFormat format = null;

        if ((index == TRACK_AUDIO) && (_audioMediaFormat != null))
        {
            format = _audioMediaFormat.getFrameworkMediaFormatV16();
            format.setInteger("is-adts", 1);
        }

        if ((index == TRACK_VIDEO) && (_videoMediaFormat != null))
        {
            format = _videoMediaFormat.getFrameworkMediaFormatV16();
        }

        return format;
    }

    /**
     * timeUs uses the same relative microseconds as getSampleTime. Replays advance from the PMT
     * offset, noting for each keyframe before the target the offset where its advance began. mode
     * 0 goes back to the last keyframe before the target, mode 1 stays on the first at or after
     * it, and mode 2 takes the nearer. With keyframes at 0, 2000000 and 4000000 and target
     * 2500000, modes 0 and 2 end on 2000000, mode 1 on 4000000.
     */
    public void seekTo(final long timeUs, final int mode)
    {
        // The following code reads forward until it finds the first iframe
        // At that point it will set the postion of the current iframe
        // If requested seek time is past the last keyFrame, then it will
        // set the position to the last iframe
        _dataOffset = _dataOffsetAfterParsingPMT;

        long lastIDRPts = -1;
        int lastIDRDataOffset = _dataOffsetAfterParsingPMT;

        long relativeTime;
        long diff1;
        long diff2;

        Log.d(TAG, "TSExtractor - Seek to: " + timeUs );
        while (_dataOffset < (_dataBuffer.length - 1)) {

            final int previousDataOffset = _dataOffset;

            advance();

            // init PTS if not set
            if ( _initialSampleTime == -1 || _initialSampleTime > _lastSampleTime )
                _initialSampleTime = _lastSampleTime;

            // Normalize lastSampleTime
            relativeTime = (_lastSampleTime - _initialSampleTime) * 1000;

            // Only interested in iframes
            if (!hasKeyframe())
                continue;

            // Seek has been initiated and timeToSeek is greater than current
            // frame
            if (relativeTime < timeUs) {
                lastIDRDataOffset = previousDataOffset;
                lastIDRPts = relativeTime; // Record last IDR position before we
                // lose it

                continue;
            }

            // Previous sync frame
            if (mode == 0) {

                // Without an earlier keyframe the one just found is kept. Re-running advance from
                // the recorded offset reloads the earlier keyframe into _lastFrame and leaves the
                // read position after it.
                if (lastIDRPts != -1) {
                    // Back to the previous iframe
                    _dataOffset = lastIDRDataOffset;
                    advance(); // read sample and position file to the last
                    // keyframe
                    Log.d(TAG, "Seek - Seeking to sample time: " + lastIDRPts);
                }
                return;
            }

            // Next sync frame: stay on the keyframe just found
            if (mode == 1) {
                return;
            }

            // Seek to the closest frame
            if (mode == 2) {

                diff1 = -1;
                diff2 = -1;

                // diff1 stays -1 when no keyframe precedes the target, and then the keyframe just
                // found is kept.
                if ( lastIDRPts >= 0)
                    diff1 = timeUs - lastIDRPts;

                diff2 = relativeTime - timeUs;

                // If this is the closest frame then stop here.
                // Otherwise seek back to the previous iframe
                if (diff1 == -1 || diff2 < diff1) {
                    return;
                }

                // Back to the previous iframe
                _dataOffset = lastIDRDataOffset;
                advance(); // read sample and position file to the last keyframe
                return;
            }
        }

        // The target lies past the last keyframe, so the position goes to where that keyframe's
        // advance began, or back to the PMT offset if none was seen.
        if ( lastIDRPts == -1) {
            _dataOffset = _dataOffsetAfterParsingPMT;
        } else {
            _dataOffset = lastIDRDataOffset;
        }
    }

    /**
     * A video sample counts as a keyframe when it contains an IDR NAL unit; every audio sample
     * counts as one.
     */
    public boolean hasKeyframe() {
        boolean res = false;

        if (_selectedTrack == TRACK_VIDEO && _lastFrame != null) {
            final int idrPosition = CodecSpecificUtil.getIDRNALUnitPosition(_lastFrame, 0);
            res = (idrPosition >= 0);
        } else if ( _selectedTrack == TRACK_AUDIO && _lastFrame != null) {
            res = _lastFrame != null;
        }

        return res;
    }

}
