/*
 * Drives an external bot program as a player. The constructor starts the process, and each set
 * method sends one line of game state to the bot's stdin. getAction sends get_action and parses
 * the bot's reply line into a pedal and a steering choice. Each reply is read on a new thread and
 * waited for up to the timeout; a late, missing or failed reply becomes an action with neither
 * pedal nor steering. close asks the bot to exit, drains both of its output streams in the
 * background and then kills the process.
 */
package racetrack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Bot implements IPlayer {
	private final Process process;
	private final BufferedReader reader;
	private final PrintWriter writer;
	/**
	 * How many milliseconds getAction waits for a reply line. A value of zero or less makes
	 * readLine wait with no limit.
	 */
	private final int timeout_ms;

	public Bot(String executable, String timeout_ms) throws IOException {
		// 100 ms is used when the argument does not parse as an int, since the catch swallows
		// every failure.
		int tmp = 100;
		try {
			tmp = Integer.parseInt(timeout_ms);
		} catch (Throwable ignored) {
		}
		this.timeout_ms = tmp;
		// Runtime.exec splits this single string at whitespace into the program and its arguments.
		this.process = Runtime.getRuntime().exec(executable);
		this.reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		this.writer = new PrintWriter(process.getOutputStream());
		new Thread() { // Error drain thread
			@Override
			public void run() {
				try {
					// drop stderr while the bot runs, so a full pipe never blocks the bot
					process.getErrorStream().transferTo(OutputStream.nullOutputStream());
				} catch (IOException e) {
					/*ignore*/
				}
			}
		}.start();
	}

	@Override
	public void setBlockSize(double value) {
		printLine("block_size " + value);
	}

	@Override
	public void setTrackColumns(int value) {
		printLine("racetrack_columns " + value);
	}

	@Override
	public void setTrackRows(int value) {
		printLine("racetrack_rows " + value);
	}

	@Override
	public void setBlock(int x, int y) {
		printLine("block " + x + " " + y);
	}

	@Override
	public void setCheckpoint(int idx, int x, int y) {
		printLine("checkpoint " + idx + " " + x + " " + y);
	}

	@Override
	public void setCurrentCheckpoint(int idx, int x, int y) {
		printLine("current_checkpoint " + idx + " " + x + " " + y);
	}

	@Override
	public void setCarPosition(double x, double y) {
		printLine("car_position " + x + " " + y);
	}

	@Override
	public void setCarDirection(double value) {
		printLine("car_direction " + value);
	}

	@Override
	public void setCarSpeed(double value) {
		printLine("car_speed " + value);
	}

	@Override
	public void setCarSteeringAngle(double value) {
		printLine("car_steering_angle " + value);
	}

	@Override
	public Action getAction() {
		printLine("get_action");
		Pedal pedal = null;
		Steering steering = null;
		String line = this.readLine();
		if (line != null) {
			// Splitting on runs of whitespace after trimming turns a reply such as "  Gas   LEFT "
			// into ["Gas", "LEFT"].
			String[] commands = line.trim().split("\\s+");
			if (1 <= commands.length) {
				// The words are matched case-insensitively, and an unknown first word leaves the
				// pedal null. For example, "brake" alone gives Brake with null steering.
				if ("gas".equalsIgnoreCase(commands[0])) {
					pedal = Pedal.Gas;
				} else if ("brake".equalsIgnoreCase(commands[0])) { 
					pedal = Pedal.Brake;
				}
			}
			if (2 <= commands.length) {
				if ("left".equalsIgnoreCase(commands[1])) { 
					steering = Steering.Left;
				} else if ("right".equalsIgnoreCase(commands[1])) { 
					steering = Steering.Right;
				}
			}
		}
		// A null line (timeout, end of stream or read error) reaches this point with both fields
		// still null.
		return new Action(pedal, steering);
	}

	private void printLine(String line) {
		this.writer.println(line);
		// The flush pushes each line through to the process at once, so get_action is not left in
		// the buffer while readLine waits for the answer.
		this.writer.flush();
	}

  private String readLine() {
		final CompletableFuture<String> r = new CompletableFuture<String>();
		new Thread() { // Reader thread
			@Override
			public void run() {
				try {
					r.complete(reader.readLine());
				} catch (IOException e) {
					r.completeExceptionally(e);
				}
			}
		}.start();
		try {
			// With timeout_ms at 100, a reply that arrives after 100 ms is treated the same as no
			// reply.
			if (timeout_ms > 0) {
				return r.get(timeout_ms, TimeUnit.MILLISECONDS);
			} else {
				return r.get();
			}
		} catch (InterruptedException | ExecutionException | TimeoutException e) {
			// Interruption, an IOException on the reader thread (wrapped as ExecutionException)
			// and a timeout all become null, which getAction turns into an empty action.
			return null;
		}
	}

	@Override
	public void close() {
		this.printLine("exit");
		new Thread() { // Out reader thread
			@Override
			public void run() {
				try {
					// The try-with-resources closes the shared reader once stdout reaches end of
					// stream.
					try (Reader r = reader) { //auto close
						// read & drop whatever is left on stdout
						while (r.read() >= 0) /*consume*/;
					}
				} catch (IOException e) {
					/*ignore*/
				}
			}
		}.start();

		new Thread() { // Error reader thread
			@Override
			public void run() {
				try {
					try (Reader r = new InputStreamReader(process.getErrorStream())) { //auto close
						while (r.read() >= 0) /*consume*/;
					}
				} catch (IOException e) {
					/*ignore*/
				}
			}
		}.start();

		// This runs right after the drain threads start, without waiting for them. Killing the
		// process ends its streams, so the drain loops can finish.
		this.process.destroyForcibly();
	}
}
