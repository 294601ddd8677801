/*
 * Runs class Main in a separate JVM and checks its combined output for the expected memory flag,
 * language flag, arguments and working directory. One test passes a full config; the other covers
 * a missing file and invalid values that fall back to defaults. Each launch uses a fresh temporary
 * home and working directory, so tests share no files.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	/**
	 * Child JVMs use the same Java installation that runs the tests.
	 */
	private static final String JAVA = System.getProperty("java.home") + "/bin/java";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File home;

	/**
	 * Starts Main in a child JVM from a new working directory holding the given config (none when
	 * null), with the stand-in under a temporary home, and returns all that Main and the stand-in
	 * print.
	 */
	private String launch(String config) throws Exception {
		home = temp.newFolder();
		File draridorDir = new File(home, "DrariDor");
		draridorDir.mkdir();
		// The jar must already be built into target, or Files.copy throws.
		Files.copy(new File("target/DrariDor2.0.jar").toPath(), new File(draridorDir, "DrariDor2.0.jar").toPath());
		File work = temp.newFolder();
		if(config != null){
			new File(work, "prop").mkdir();
			Files.writeString(new File(work, "prop/config-properties").toPath(), config);
		}
		// Overriding user.home makes the working directory predictable as home/DrariDor, which the
		// first test asserts.
		Process p = new ProcessBuilder(JAVA, "-Duser.home=" + home, "-cp", new File("target/classes").getAbsolutePath(), "Main")
				.directory(work).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe, and the
		// merged stderr is captured too.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	@Test
	public void launchesWithConfiguredSettings() throws Exception {
		String out = launch("java-max-memory=256\ndraridor-params=new game 3\njava-machine=" + JAVA + "\n");
		assertTrue(out, out.contains("-Xmx256m"));
		assertTrue(out, out.contains("-Duser.language=en"));
		assertTrue(out, out.contains("arguments: [new, game, 3]"));
		assertTrue(out, out.contains("working directory: " + home + "/DrariDor"));
	}

	@Test
	public void fallsBackToDefaults() throws Exception {
		String out = launch(null);
		assertTrue(out, out.contains("Properties file not found..."));
		assertTrue(out, out.contains("-Xmx512m"));
		assertTrue(out, out.contains("arguments: [ce, 1]"));

		out = launch("java-max-memory=lots\ndraridor-params=\n");
		assertTrue(out, out.contains("java-max-memory is not an integer"));
		assertTrue(out, out.contains("draridor-params inexistent value"));
		assertTrue(out, out.contains("-Xmx512m"));
		assertTrue(out, out.contains("arguments: [ce, 1]"));
	}

}
