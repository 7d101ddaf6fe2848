/*
 * Reads /proc/cpuinfo once, by running cat in a child process from the constructor, and parses
 * that text into a core count, a BogoMIPS total and an average. The constructor stores the raw
 * text, and the same call fills the parsed fields as a side effect, so the getters only return
 * values computed at construction.
 */
package no.renrolor.mobil.commons.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the file /proc/cpuinfo.
 * Calulates the average bogomips.
 *
 */
public class DeviceConfigReader {

    private static final String TAG = DeviceConfigReader.class.getCanonicalName();

    // "Real" config
    private String config;

    // Parsed results
    private float averageBogoMIPS;
    /**
     * Only feeds the average; it has no getter.
     */
    private float totalBogoMIPS;
    private int numberOfCores;

    public String getConfig() {
        return config;
    }

    public float getAverageBogoMIPS() {
        return averageBogoMIPS;
    }

    public int getNumberOfCores() {
        return numberOfCores;
    }

    /**
     * Heuristic flag: for example, an average of 38.4 over 4 cores gives true, but the same
     * average on 1 core gives false.
     */
    public boolean isProbablyReportingBadBogoMIPS() {
        return averageBogoMIPS <= 50 && numberOfCores >= 2;
    }

    /**
     * Constructs a new config reader.
     *
     */
    public DeviceConfigReader() {
        config = readConfigAndPopulateData();
    }


    /**
     * Gets the cpuinfo config.
     *
     * @return
     */
    private String readConfigAndPopulateData() {
        String result="";
        try {
            // Reading goes through cat's output stream rather than opening the file directly.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            int read;
            // Appends each chunk of up to 1024 bytes, decoded with the default charset; if
            // starting the process fails, result stays empty and the counts stay zero.
            while ((read = in.read(re)) != -1) {
                result = result + new String(re, 0, read);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }



        // Counters are reset before parsing so that they reflect only this read.
        numberOfCores = 0;
        totalBogoMIPS = 0;
        averageBogoMIPS = 0;

        ArrayList<Float> bogoMips = new ArrayList<Float>();

        // Splitting is case-sensitive on the exact "BogoMIPS", tab, colon sequence; element 0 is
        // the text before the first match, so the loop starts at 1.
        String[] bogoMIPSArray = result.split("BogoMIPS\t:");
        for (int i = 1; i < bogoMIPSArray.length; i++) {
            String probablyFloat = bogoMIPSArray[i];

                // Keeps the text up to the next newline, so "BogoMIPS\t: 38.40\n" yields "38.40".
                String probablyFloat2 = probablyFloat.substring(0,probablyFloat.indexOf("\n")).trim();
            
            // A core counts only if its value parses, so an unparsable entry is logged and skipped
            // without breaking the count.
            try {
                Float bogoMIPS = Float.parseFloat(probablyFloat2);
                bogoMips.add(bogoMIPS);
                numberOfCores ++;
                totalBogoMIPS += bogoMIPS;
            } catch (Exception e) {
                Log.d(TAG, "en feil skjedde ", e.getCause());
            }

        }

        // With no parsed entries, this is float 0/0, which gives NaN, and then
        // isProbablyReportingBadBogoMIPS returns false.
        averageBogoMIPS = totalBogoMIPS / numberOfCores;

        return result;
    }

}
