/*
 * Stand-in for DrariDor2.0.jar, the program the launcher starts, which is not part of this
 * project. It only reports how it was started, then exits.
 */
import java.lang.management.ManagementFactory;
import java.util.Arrays;

public class DrariDor {

	public static void main(String[] args){
		System.out.println("DrariDor stand-in arguments: " + Arrays.toString(args));
		System.out.println("DrariDor stand-in JVM arguments: " + ManagementFactory.getRuntimeMXBean().getInputArguments());
		System.out.println("DrariDor stand-in working directory: " + System.getProperty("user.dir"));
	}

}
