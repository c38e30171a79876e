/*
 * Parses a comma-separated map file from the maps directory into a TrackInfo, using racetrack.txt
 * when no name is given. The first line gives columns and rows. Each later cell, read row by row
 * from the top, is X for a block, 0 for open track, or a checkpoint number. Cells are numbered in
 * reading order and turned into grid coordinates with y counted up from the bottom row, and
 * checkpoints are returned sorted by number.
 */
package racetrack;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;

import org.eclipse.xtext.xbase.lib.StringExtensions;

@SuppressWarnings("all")
public final class FileInput {
  private FileInput() {
  }

  public static TrackInfo read(String mapFile) throws IOException {
    if (mapFile == null) {
      mapFile = "racetrack.txt";
    }
    try (BufferedReader br = Files.newBufferedReader(Paths.get(("maps/" + mapFile)), Charset.forName("utf-8"))) {
      String line = br.readLine();
      // The split pattern allows spaces around each comma, so "10 , 6" gives 10 columns and 6
      // rows.
      String[] dims = line.trim().split("\\s*,\\s*");
      final int columns = Integer.parseInt(dims[0]);
      final int rows = Integer.parseInt(dims[1]);
      final int totalBlocks = (columns * rows);
      final TrackInfo trackInfo = new TrackInfo(columns, rows);
      int idx = 0;
      while ((line = br.readLine()) != null && idx < totalBlocks) {
        {
          final String[] blocks = line.trim().split("\\s*,\\s*");
          for (final String block : blocks) {
            if (idx >= totalBlocks) {
              break;
            }
            // Empty cells, such as those from a blank line, are skipped without advancing the cell
            // index.
            if (StringExtensions.isNullOrEmpty(block)) {
              continue;
            }
            if ("X".equals(block)) {
              // Cell 12 on a 10x6 map lands at x = 12 % 10 = 2 and y = 5 - 12 / 10 = 4, so the
              // first map row becomes y = 5.
              trackInfo.getBlocks().add(new BlockInfo((idx % columns), ((rows - 1) - (idx / columns))));
            } else {
              if (!"0".equals(block)) {
                trackInfo.getCheckPoints().add(new CheckpointInfo(Integer.parseInt(block), (idx % columns), ((rows - 1) - (idx / columns))));
              }
            }
            idx++;
          }
        }
      }
      final Comparator<CheckpointInfo> byIndex = new Comparator<CheckpointInfo>() {
        @Override
        public int compare(final CheckpointInfo o1, final CheckpointInfo o2) {
          return Integer.compare(o1.getIndex(), o2.getIndex());
        }
      };
      trackInfo.getCheckPoints().sort(byIndex);
      return trackInfo;
    }
  }
}
