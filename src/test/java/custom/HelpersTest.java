package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** The helpers the screens draw and play through: animation frames, text layout, sound rows. */
public class HelpersTest {

	@BeforeClass
	public static void boot() throws Exception {
		Phone.bootToMenu(Phone.RSK);
	}

	@Test
	public void framePartWithNoImageIsPassedOver() throws Exception {
		Animation anim = new Animation();
		// The part's image id 0xffff names no image, and the image list is empty. draw must pass
		// over the part rather than index into the list.
		anim.loadAnimation(new ByteArrayInputStream(new byte[] {
				0, 0, 0, 0, 0, 0, // skipped
				0, // no images
				0, 1, // one frame of one part: image id 0xffff, module, flags, x, y
				1, -1, -1, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0 // no actions
		}));
		anim.draw(Phone.g, 120, 160, false, false, 0);
	}

	@Test
	public void unclosedColourTagStaysPlainText() {
		TextObject text = new TextObject();
		// A tag with no closing tag stays in the text. In the second string the closed tag is
		// removed and the open one kept.
		text.setText("按<c 0xff0000>任意键");
		assertEquals("按<c 0xff0000>任意键", text.textData);
		text.setText("<c 0xff0000>按</c>任意<c 0x00ff00>键");
		assertEquals("按任意<c 0x00ff00>键", text.textData);
	}

	@Test(timeout = 5000)
	public void rowNarrowerThanACharacterStillWraps() {
		TextObject text = new TextObject();
		text.setText("任意键");
		text.getLines(1);
		assertEquals(3, text.lineCount);
	}

	@Test
	public void rowsSharingAFileEachGetAPlayer() {
		// Both rows name file 0, and each must still get its own player.
		LQSound sound = new LQSound(new String[] {"/menu.mid"}, new int[][] {{0, 0, 0}, {0, 0, 0}},
				new boolean[] {true, true}, false);
		assertNotNull(sound.m_multisound[0]);
		assertNotNull(sound.m_multisound[1]);
		sound.Close();
	}
}
