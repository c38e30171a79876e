package racetrack;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;
import javafx.util.Duration;

/**
 * Entry point class, to launch the JavaFX application and start the race.
 *
 */
public class App extends Application {
	private static final int BLOCK_SIZE = 150;
	
	/**
	 * Compares players by their rank. The rank of the 
	 * player is defined by the crash status (players who crash rank last), 
	 * then by the number of checkpoints the player has reached (players with more checkpoints rank higher) 
	 * and then by playtime (less playtime is a higher rank). 
	 */
	private static final Comparator<PlayerInfo> PLAYERINFO_COMPARATOR = new Comparator<PlayerInfo>() { 
		// Crashed players rank last. Among crashed players, the one that survived longer ranks
		// higher. A result of 0 means a shared place in the highscore.
		@Override
		public int compare(PlayerInfo o1, PlayerInfo o2) {
			// player crashed -> ranks last
			if (o1.getCrashed()) {
				if (o2.getCrashed()) {
					// both crashed
					// -> more playtime is a higher rank
					return -Integer.compare(o1.getPlaytimeInTicks(), o2.getPlaytimeInTicks());
				} else {
					return 1;
				}
			} else if (o2.getCrashed()) {
				return -1;
			}
			
			// else: player that reached more checkpoints -> higher rank
			int tmp = -Integer.compare(o1.getCheckpointsReached(), o2.getCheckpointsReached());
			if (tmp != 0) {
				return tmp;
			}
			
			// players who reached the same checkpoint
			// -> less playtime is a higher rank
			return Integer.compare(o1.getPlaytimeInTicks(), o2.getPlaytimeInTicks());
		}
	}; 

	public static void main(String[] args) {
		launch(args);
	}
	
	/**
	 * Creates the javafx application environment to use. 
	 */
	@Override
	public void start(Stage primaryStage) throws Exception {
		primaryStage.setTitle("Racetrack!");
		
		Group root = new Group();
		Scene scene = new Scene(root);
		primaryStage.setScene(scene);
		
		//
		// INPUT HANDLING
		//
		final Set<KeyCode> input = new HashSet<>();
		// listen for key events
		scene.setOnKeyPressed(event -> {
			input.add(event.getCode());
		});
		scene.setOnKeyReleased(event -> {
			input.remove(event.getCode());
		});
		
		//
		// SETUP SCENE; TRACK; CARS, ...
		//
		//Get the track configuration
		final Set<Segment2D> walls = new LinkedHashSet<>();
		final CoordinateTransformer transformer = new CoordinateTransformer();
		TrackInfo trackInfo = FileInput.read(getParameters().getNamed().get("map"));
		Track track = null;
		double width = trackInfo.getColumns()*BLOCK_SIZE;
		double height =trackInfo.getRows()*BLOCK_SIZE;
		// This must run before the canvas is sized, because the canvas takes its pixel size from
		// the transformer.
		prepare(transformer, trackInfo);
		//Create Track and canvas
		{
		Set<Block> blocks = new LinkedHashSet<Block>();
	
		for(BlockInfo blockInfo: trackInfo.getBlocks())
		{
			Block block = new Block(transformer, intCoordsToRealCoords(blockInfo.getX(),blockInfo.getY()) ,BLOCK_SIZE);
			blocks.add(block);	
		}
			Set<Checkpoint> checkPoints = new LinkedHashSet<Checkpoint>();
	
		for(CheckpointInfo checkpointInfo: trackInfo.getCheckPoints())
		{
			Checkpoint checkpoint = new Checkpoint(transformer, checkpointInfo.getIndex(), intCoordsToRealCoords(checkpointInfo.getX(), checkpointInfo.getY()),BLOCK_SIZE,Integer.toString(checkpointInfo.getIndex() )  );
			checkPoints.add(checkpoint);
		}
			track = new Track(transformer, width, height, blocks, checkPoints);
		
		final Canvas canvas = new Canvas(transformer.getWidth(), transformer.getHeight());
		root.getChildren().add(canvas);
		
		root.getChildren().add(track.getShape());
		walls.addAll(track.getSegments());
		for (final Block block : track.getBlocks()) {
			root.getChildren().add(block.getShape());
			walls.addAll(block.getSegments());
		}
		for (final Checkpoint checkpoint : track.getCheckpoints()) {
			root.getChildren().add(checkpoint.getShape());
		}
		
		}
		// LOAD BOTS
		final Map<IPlayer, PlayerInfo> players = new LinkedHashMap<>();
		Path bots = Paths.get("bots");
		// load bots contained in directory ./bots
		try (DirectoryStream<Path> botFiles = Files.newDirectoryStream(bots, "*")) {
			for (Path file : botFiles) {
				// we have a file
				// -> create the command to run the file
				String command = file.toString();
				if (command.endsWith(".jar")) {
					// is a jar-file
					command = "java -jar " + command;
				} 
			
				Bot bot = new Bot(command, getParameters().getNamed().get("timeout_ms"));
				// get name of the file (without file ending)
				String name = file.getFileName().toString();
				int dotIndex = name.lastIndexOf('.');
				// A value greater than 0 keeps names that only begin with a dot whole. For example,
				// "fast.bot.jar" becomes "fast.bot".
				if (dotIndex > 0) {
					name = name.substring(0, dotIndex);
				}
			
				players.put(bot, new PlayerInfo(name, track.getCheckpoints()));
			}
		}
		
		// LOAD KEYBOARD PLAYER
		if (getParameters().getUnnamed().contains("--keyboardPlayer")) {
			// we have a keyboard player
			KeyboardPlayer player1 = new KeyboardPlayer(input);
			players.put(player1, new PlayerInfo("Player 1", track.getCheckpoints()));
		}
		
		// LOAD CAR IMAGES
		final List<File> files = Arrays.asList(new File("images").listFiles());
		List<Image> images = new ArrayList<>();
		
		// load images contained in directory ./images
		for (File file : files) {
			// we have a file
			// -> check if we could load the file
			String fileName = file.getName(); 					
			if (file.isFile() && fileName.startsWith("Car_")) {
				if (fileName.endsWith(".png")) { 
					images.add(new Image(file.toURI().toString()));
				}
			}
		}
		
		//create cars for each player
		int index = 0;
		for (Map.Entry<IPlayer, PlayerInfo> entry : players.entrySet()) {
			IPlayer bot = entry.getKey();
			PlayerInfo playerInfo = entry.getValue();
			
			// Images are assigned to cars in turn, in player order. With no Car_*.png in ./images,
			// the modulo throws ArithmeticException. Every car starts at the centre of block
			// (0,0), facing 90 degrees.
			Car car = new Car(playerInfo.getName(),transformer, intCoordsToRealCoords(0,0), degToRad(90), images.get(index % images.size()));
			++index;
			
			root.getChildren().add(car.getShape());
			
			car.update();
			playerInfo.setCar(car);
			
			bot.setBlockSize(BLOCK_SIZE);
			bot.setTrackColumns(trackInfo.getColumns());
			bot.setTrackRows(trackInfo.getRows());
			
			for (BlockInfo blockInfo : trackInfo.getBlocks()) {
				bot.setBlock(blockInfo.getX(), blockInfo.getY());
			}
			
			for (CheckpointInfo checkpointInfo : trackInfo.getCheckPoints()) {
				bot.setCheckpoint(checkpointInfo.getIndex(), checkpointInfo.getX(), checkpointInfo.getY());
			}
			
			// This needs at least one checkpoint. The first entry in list order is the start
			// target.
			CheckpointInfo firstCheckpoint = trackInfo.getCheckPoints().get(0);
			bot.setCurrentCheckpoint(firstCheckpoint.getIndex(), firstCheckpoint.getX(), firstCheckpoint.getY());
			
			bot.setCarPosition(car.getPosition().getX(), car.getPosition().getY());
			bot.setCarDirection(car.getRotation());
			bot.setCarSpeed(car.getSpeed());
			bot.setCarSteeringAngle(car.getSteeringAngle());
		}
		
		// when the user closes the window -> close all players
		final Runnable closer = () -> {
			for (IPlayer bot : players.keySet()) {
				try {
					bot.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		primaryStage.setOnCloseRequest(event -> closer.run());
		
		final Timeline gameLoop = new Timeline();
		gameLoop.setCycleCount(Timeline.INDEFINITE);
		List<IPlayer> nonPlaying = new LinkedList<>();
		
		//For race end
		final int[] ticks = new int[1];
		
		KeyFrame kf = new KeyFrame(
				Duration.seconds(0.017), // ~60 FPS
				actionEvent -> {
					// The race starts only on the first key press, even when every player is a
					// bot. Once ticks has been counted, it is nonzero and this return never fires
					// again.
					if (input.isEmpty() && ticks[0] == 0) {
						// nothing is pressed / nothing happend
						return;
					}
					
					for (Map.Entry<IPlayer, PlayerInfo> player : players.entrySet()) {
						IPlayer playerControl = player.getKey();
						PlayerInfo playerInfo = player.getValue();
						
						if (nonPlaying.contains(playerControl)) {
							// the player is not playing anymore
							// -> next player
							continue;
						}
						
						// increase the ticks the player needed
						playerInfo.increaseTicks();
						
						// update player control with current car state
						Car car = playerInfo.getCar();
						Point2D carPosition = car.getPosition();
						playerControl.setCarPosition(carPosition.getX(), carPosition.getY());
						playerControl.setCarDirection(car.getRotation());
						playerControl.setCarSpeed(car.getSpeed());
						playerControl.setCarSteeringAngle(car.getSteeringAngle());
						
						//Get next action to perform
						final Action action = playerControl.getAction();
						// perform action on car
						action.performOn(car);
						
						// update shape -> draw it
						car.update();
						
						// check if wall is hit
						if (car.segmentsIntersect(walls)) {
							nonPlaying.add(playerControl);
							car.setSpeed(0);
							car.getShape().setOpacity(0.4);
							playerInfo.setCrashed();
						}
						
						// check for checkpoint hit
						Checkpoint currentCheckpoint = playerInfo.getCurrentCheckpoint();
						if (car.segmentsIntersect(currentCheckpoint)) {
							currentCheckpoint = playerInfo.nextCheckpoint();
							
							// A null checkpoint means all checkpoints are done. The player stops
							// but is not marked as crashed.
							if (currentCheckpoint == null) {
								// last checkpoint -> race is over
								nonPlaying.add(playerControl);
								car.setSpeed(0);
								car.getShape().setOpacity(0.4);
							}
						}
					}
					
					// When all players stopped or max ticks is reached -> end race
					if (5000 < ticks[0]++ || nonPlaying.size() == players.size()) {
						gameLoop.stop();
						
						// close all players
						closer.run();
						
						// create highscore
						ArrayList<PlayerInfo> infos = new ArrayList<>(players.values());
						Collections.sort(infos, PLAYERINFO_COMPARATOR);
						
						StringBuilder sb = new StringBuilder();
						int i = 0;
						PlayerInfo last = null;
						for (PlayerInfo p : infos) {
							String prefix = "";
							String postfix = "";
							
							// Ranks only advance when the comparator tells players apart. For
							// example, two tied players followed by a third are numbered 1, 1, 2.
							if (last == null || PLAYERINFO_COMPARATOR.compare(p, last) != 0) {
								++i;
							}
							
							// This shows checkpoints reached out of the total, for example "
							// [3/5]".
							postfix += " [" + p.getCheckpointsReached() + "/" + trackInfo.getCheckPoints().size() + "]";
							
							if (p.getCrashed()) {
								postfix += " (crashed after " + p.getPlaytimeInTicks() + " ticks)";
							} else {
								postfix += " (" + p.getPlaytimeInTicks() + " ticks)";
							}
							
							sb.append(String.format("%2d: ", i) + p.getName() + postfix + '\n');
							last = p;
						}
						
						// show highscore
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								Alert alert = new Alert(Alert.AlertType.INFORMATION);
								alert.setTitle("The race has ended");
								alert.setHeaderText("The result of the race: ");
								alert.setContentText(sb.toString());
								
								alert.showAndWait();
								// close JavaFX window
								primaryStage.hide();
							}
						});
					}
				}
		);
		
		// configure the game loop
		gameLoop.getKeyFrames().add(kf);
		
		// start the game loop
		gameLoop.play();
	
		// show the primary stage (with the javaFX gui etc)
		primaryStage.show();
	}
	
	/**
	 * Calculates the scale to fit the track into a 1000x700 area.
	 * 
	 * @param transformer transformer to use
	 * @param trackInfo information about the track
	 */	
	private void prepare(CoordinateTransformer transformer,TrackInfo trackInfo) {
		// The scale is pixels per block. For example, 10 columns by 5 rows gives min(100, 140) =
		// 100, a 1000x500 area, and a transformer scale of 100/150.
		final double scale = Math.min(1000.0 / trackInfo.getColumns(), 700.0 / trackInfo.getRows());
		transformer.setWidth(trackInfo.getColumns()*scale);
		transformer.setHeight(trackInfo.getRows()*scale);
		transformer.setScale(scale/BLOCK_SIZE);
	}
	
	/**
	 * Converts the given degree value to radians.
	 * 
	 * @param deg degree value
	 */	
	private double degToRad(double deg) {
		return deg * Math.PI / 180;
	}
	
	/**
	 * Converts the given block coordinates to the position of the block's center.
	 * 
	 * @param x column of the block
	 * @param y row of the block
	 */	
	private Point2D intCoordsToRealCoords(int x, int y){
		// BLOCK_SIZE/2 is integer division, giving 75. For example, block (2,1) maps to (375,225).
		return Point2D.of(x*BLOCK_SIZE+BLOCK_SIZE/2,y*BLOCK_SIZE+BLOCK_SIZE/2);
	}
}
