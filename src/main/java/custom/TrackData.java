package custom;

/**
 * Course data by stage id. All stages share one course: a 72 by 100 loop of 344 road points with
 * a left bend at each corner and a hill on the first long straight.
 */
public class TrackData {

	/**
	 * Map points x, y, walked one map unit per road point; the last point closes the loop on the
	 * first, which is the start and finish line.
	 */
	private static final int[] TRACK = {0, 0, 0, 72, 100, 72, 100, 0, 0, 0};

	/**
	 * Pairs of road point and value: 0 ends a bend and a value under 200 starts one, positive to
	 * the left; 512 starts a hill of up to 100 pixels. The last pair lies past the end of the road,
	 * so the reader never runs off the list.
	 */
	private static final int[] BENDS = {62, 50, 82, 0, 100, 512, 162, 50, 182, 0, 234, 50, 254, 0, 334, 50, 340, 0,
			9999, 0};

	/**
	 * Group set at the start and on every lap, group set again as the road lines wrap, then pairs
	 * of road point and group.
	 */
	private static final int[] OBJECTS = {0, 1, 30, 2, 110, 3, 190, 2, 240, 4, 300, 2};

	/**
	 * Groups of triples: object id, distance ahead and side. Groups 10 to 19 and 35 to 44 are the
	 * crash pieces and 21 to 23 and 54 the energy that CRASH_DATA and COLLECT_DATA place.
	 */
	public static final short[][] courseobjects = new short[55][];

	/**
	 * Screen row below the horizon for each road distance, far to near, ending at the player's
	 * row 110.
	 */
	public static final byte[] linevals = new byte[234];

	static {
		// Every group starts as an empty array, so a group with no objects reads as zero triples
		// rather than null.
		for (int g = 0; g < courseobjects.length; g++) {
			courseobjects[g] = new short[0];
		}
		courseobjects[0] = new short[] {48, 150, -200, 48, 150, 0, 48, 150, 200};
		courseobjects[2] = new short[] {48, 0, -200, 48, 0, 0, 48, 0, 200};
		courseobjects[3] = new short[] {41, 0, 0};
		courseobjects[4] = new short[] {42, 0, 0};
		for (int g = 10; g < 20; g++) {
			// Groups 10 to 14 get ids 59 to 63 and groups 15 to 19 get 65 to 69 (for example 12
			// gives 59 + 2 = 61). Even groups sit at side -150 and odd ones at 150. Group g + 25
			// holds the same piece in the middle.
			courseobjects[g] = new short[] {(short) ((g < 15 ? 59 : 65) + g % 5), 0, (short) (g % 2 == 0 ? -150 : 150)};
			courseobjects[g + 25] = new short[] {(short) ((g < 15 ? 59 : 65) + g % 5), 0, 0};
		}
		courseobjects[21] = new short[] {64, 0, 0};
		courseobjects[22] = new short[] {64, 0, -150};
		courseobjects[23] = new short[] {64, 0, 150};
		courseobjects[54] = new short[] {71, 0, 0};

		for (int i = 0; i < linevals.length; i++) {
			// For example, i = 233 gives 110 * 20 / 20 = 110 and i = 0 gives 2200 / 253 = 8. The
			// values rise to 110, so they always fit in a byte.
			linevals[i] = (byte) (110 * 20 / (linevals.length - 1 - i + 20));
		}
	}

	/**
	 * The id is ignored. Every stage shares the same array, so a caller that writes into it
	 * changes the course for all stages.
	 */
	public static int[] getTrack(int id) {
		return TRACK;
	}

	public static int[] getBendData(int id) {
		return BENDS;
	}

	public static int[] getObjData(int id) {
		return OBJECTS;
	}
}
