/*
 * Builds and starts a command line that runs a jar in a separate Java process, using values from a
 * properties file and the host operating system. main reads the OS name to pick an encoding flag
 * and calls getProperties to load the file. It then reads each setting through getProperty, which
 * throws UnavailablePropertyException for a missing key, and falls back to a default on any
 * failure. The child process starts in the user's home subfolder with inherited console streams,
 * and main does not wait for it.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Main {


	/**
	 * Relative path, so it is resolved against the launcher's current working directory.
	 */
	private static final String CONFIG_FILE_PATH = "prop/config-properties";


	public static void main(String[] args){
		String maxMemory = null;
		String draridorParams = null;
		String encoding = null;
		String language = null;
		String os = null;

		System.out.println("Reading operative system data...");
		try{
			os = System.getProperty("os.name").toLowerCase();
		}catch(Exception e){
			os = null;
		}

		// Only names starting with "windows" get an encoding flag, for example "windows server"
		// becomes "-Dfile.encoding=cp850 "; every other name gets none.
		if(os == null || os.equals("")){
			encoding = "";
		}else{
			if(os.startsWith("linux")){
				encoding = "";
			}else if(os.startsWith("windows")){
				encoding = "-Dfile.encoding=cp850 ";
			}else{
				encoding = "";
			}
		}

		//Forcing English
		language = "-Duser.language=en ";

		System.out.println("Accessing to properties file...");
		// getProperties never returns null; a missing or unreadable file gives an empty
		// Properties, so each lookup below takes its default.
		Properties properties = getProperties();

		try{
			maxMemory = getProperty(properties, "java-max-memory");
			// The parsed value is discarded; for example, "1024" becomes "-Xmx1024m ", while "1g"
			// throws NumberFormatException and "-Xmx512m " is used.
			Integer.parseInt(maxMemory); //check-only
			maxMemory = "-Xmx" + maxMemory + "m ";
		}catch(UnavailablePropertyException ex){
			System.out.println("Parse Params: java-max-memory not found. Taking default value.");
			maxMemory = "-Xmx512m ";
		}catch(NullPointerException ex){
			System.out.println("Parse Params: java-max-memory is not an integer. Taking default value.");
			maxMemory = "-Xmx512m ";
		}catch(NumberFormatException ex){
			//exists but the value isn't an integer
			System.out.println("Parse Params: java-max-memory is not an integer. Taking default value.");
			maxMemory = "-Xmx512m ";
		}catch (Exception ex) {
			System.out.println("Parse Params: java-max-memory unexpected error. Taking default value.");
			maxMemory = "-Xmx512m ";
		}

		try{
			// The value is later split on single spaces, so the default "ce 1" becomes the two
			// arguments "ce" and "1".
			draridorParams = getProperty(properties, "draridor-params");
			if(draridorParams == null || draridorParams.equals("")){
				//exists but value is null or empty
				System.out.println("Parse Params: draridor-params inexistent value. Taking default value.");
				draridorParams = "ce 1";
			}
		}catch(UnavailablePropertyException ex){
			System.out.println("Parse Params: draridor-params not found. Taking default value.");
			draridorParams = "ce 1";
		}catch (Exception ex) {
			System.out.println("Parse Params: draridor-params unexpected error. Taking default value.");
			draridorParams = "ce 1";
		}

		String java;
		try {
			// Only a missing key triggers the default; any present value, even an empty one, is
			// used as the executable.
			java = getProperty(properties, "java-machine");
		} catch (UnavailablePropertyException e1) {
			System.out.println("Parse Params: java-machine unexpected error. Taking default value.");
			java = "java";
		}

		String draridorDir = System.getProperty("user.home") + "/DrariDor";
		String filename = "DrariDor2.0.jar";
		// The quotes are part of the string and remain after trim; only the trailing space is
		// removed.
		String draridorFile = "\"" + draridorDir + "/" + filename + "\" ";

		List<String> commandLine = new ArrayList<String>();
		commandLine.add(java);
		commandLine.add("-jar");

		// Flags carry a trailing space, and trim removes it because each list element is passed as
		// one separate argument.
		if(maxMemory != null && !maxMemory.equals("")){
			commandLine.add(maxMemory.trim());
		}
		if(encoding != null && !encoding.equals("")){
			commandLine.add(encoding.trim());
		}
		if(language != null && !language.equals("")){
			commandLine.add(language.trim());
		}

		// OSValidator chooses the jar path on its own, separately from the os string read above.
		if(OSValidator.isWindows()){
			commandLine.add(draridorFile.trim());
		} else { //linux asumed
			commandLine.add(filename.trim());
		}
		// Two spaces in a row produce an empty string here, which is added as an empty argument.
		for(String par : draridorParams.split(" ")){
			commandLine.add(par);
		}

		System.out.println("Launching...");
		try
		{
			ProcessBuilder b = new ProcessBuilder(commandLine);
			// The child runs in draridorDir, so the bare jar name used outside Windows resolves
			// there.
			b.directory(new File(draridorDir));
			b.inheritIO();
			// start returns without waiting, so main ends while the child keeps running.
			b.start();
		} catch (IOException e) {
			System.err.println("Launching error.");
			e.printStackTrace();
		}

	}

	private static Properties getProperties(){
		Properties properties = new Properties();
		// This stays null if the file is missing, so load throws NullPointerException, which is
		// caught below.
		InputStreamReader in = null;
		try{
			try {

				in = new InputStreamReader(new FileInputStream(CONFIG_FILE_PATH));

			} catch (FileNotFoundException e2) {
				System.out.println("Properties file not found...");
			}

			try {
				properties.load(in);

			} catch (IOException e1) {
				System.out.println("Problem loading file properties...");
			}catch (NullPointerException e) {
				System.out.println("Problem loading file properties...");
			}

		}finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
		return properties;
	}

	private static String getProperty(Properties properties, String name) throws UnavailablePropertyException{

		String prop = (String) properties.get(name);
		// A present but empty value is returned as "", not treated as missing.
		if (prop == null) {
			throw new UnavailablePropertyException(name);
		}
		return prop;
	}
}
