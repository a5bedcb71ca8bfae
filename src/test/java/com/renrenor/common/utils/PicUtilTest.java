/*
 * Tests PicUtil's cut, resize, width-press, rotate and convert operations on small generated PNGs,
 * checking output size and chosen pixel colours, and checks that a missing or undecodable input
 * gives false. picture draws an input in the temporary folder, out only names an output path
 * there, and assertPixels compares against x, y, rgb triples.
 */
package com.renrenor.common.utils;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PicUtilTest {

	private static final int RED = Color.RED.getRGB(), GREEN = Color.GREEN.getRGB(), BLUE = Color.BLUE.getRGB(), WHITE = Color.WHITE.getRGB();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A picture of the given colour with the given pixels set: x, y, rgb, ... */
	private String picture(int width, int height, int fill, int... pixels) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				image.setRGB(x, y, fill);
		for (int i = 0; i < pixels.length; i += 3)
			image.setRGB(pixels[i], pixels[i + 1], pixels[i + 2]);
		File file = File.createTempFile("picture", ".png", folder.getRoot());
		ImageIO.write(image, "png", file);
		return file.getPath();
	}

	private String out(String name) {
		return new File(folder.getRoot(), name).getPath();
	}

	private static BufferedImage read(String path) throws Exception {
		return ImageIO.read(new File(path));
	}

	private static void assertPixels(BufferedImage image, int width, int height, int... pixels) {
		assertEquals(width, image.getWidth());
		assertEquals(height, image.getHeight());
		for (int i = 0; i < pixels.length; i += 3)
			assertEquals("pixel " + pixels[i] + "," + pixels[i + 1], pixels[i + 2], image.getRGB(pixels[i], pixels[i + 1]));
	}

	@Test
	public void cutGivesTheAskedRegion() throws Exception {
		// Red sits at (2,0) and green at (3,1); cutting at x 2, y 0, width 2, height 2 moves them
		// to (0,0) and (1,1), with white from (3,0) at (1,0).
		String in = picture(4, 2, WHITE, 2, 0, RED, 3, 1, GREEN);
		assertTrue(PicUtil.cutImg(new File(in), out("cut.png"), 2, 0, 2, 2));
		assertPixels(read(out("cut.png")), 2, 2, 0, 0, RED, 1, 1, GREEN, 1, 0, WHITE);
		// This cut starts at (2,1) and is 2 wide and 1 high: white from (2,1) lands at (0,0), and
		// green from (3,1) lands at (1,0).
		byte[] cut = PicUtil.cut(Files.readAllBytes(new File(in).toPath()), "png", 2, 1, 2, 1);
		assertPixels(ImageIO.read(new java.io.ByteArrayInputStream(cut)), 2, 1, 0, 0, WHITE, 1, 0, GREEN);
	}

	@Test
	public void resizeGivesTheAskedSizeInEachForm() throws Exception {
		String in = picture(40, 20, RED);
		// The plain form stretches the 2:1 picture to exactly 10 by 30.
		assertTrue(PicUtil.resizeImg(in, out("plain.png"), 10, 30));
		assertPixels(read(out("plain.png")), 10, 30);
		// Padded: the 40 by 20 picture fits whole inside 40 by 40, so red fills the middle rows
		// and white pads the rows above and below.
		assertTrue("proportional, padded", PicUtil.resizeImg(in, out("pad.png"), 40, 40, true));
		assertPixels(read(out("pad.png")), 40, 40, 20, 2, WHITE, 20, 20, RED, 20, 37, WHITE);
		// Centre crop: keeping the height of 20 leaves 20 of 40 columns, which drops blue at (0,0)
		// and green at (39,19), so both output corners are red.
		String striped = picture(40, 20, RED, 0, 0, BLUE, 39, 19, GREEN);
		assertTrue("centre crop", PicUtil.resizeImg(striped, out("crop.png"), 20, 20, false));
		assertPixels(read(out("crop.png")), 20, 20, 0, 0, RED, 19, 19, RED);
	}

	@Test
	public void pressByWidthScalesWiderPicturesAndCopiesNarrowerOnes() throws Exception {
		String in = picture(40, 20, RED);
		// A width of 20 halves the 40-pixel width, so the height halves too, from 20 to 10.
		assertTrue(PicUtil.pressImgByWith(in, out("w.png"), 20));
		assertPixels(read(out("w.png")), 20, 10);
		// A width of 100 exceeds the picture's 40, so the output bytes equal the input's.
		assertTrue(PicUtil.pressImgByWith(in, out("copy.png"), 100));
		assertArrayEquals(Files.readAllBytes(new File(in).toPath()), Files.readAllBytes(new File(out("copy.png")).toPath()));
	}

	@Test
	public void rotateTurnsLandscapeAndPortraitPictures() throws Exception {
		String landscape = picture(4, 2, WHITE, 0, 0, RED, 3, 0, GREEN);
		// Right turns the picture clockwise: a point (x, y) of the 4 by 2 picture goes to (1 - y,
		// x), so red (0,0) reaches (1,0) and green (3,0) reaches (1,3); left sends it to (y, 3 -
		// x).
		assertTrue(PicUtil.rotateImage(landscape, out("r.png"), PicUtil.ROTATE_RIGHT));
		assertPixels(read(out("r.png")), 2, 4, 1, 0, RED, 1, 3, GREEN);
		assertTrue(PicUtil.rotateImage(landscape, out("l.png"), PicUtil.ROTATE_LEFT));
		assertPixels(read(out("l.png")), 2, 4, 0, 0, GREEN, 0, 3, RED);

		// The same mapping holds for a 2 by 4 picture, with 3 - y and 1 - x.
		String portrait = picture(2, 4, WHITE, 0, 0, RED, 0, 3, GREEN);
		assertTrue(PicUtil.rotateImage(portrait, out("pr.png"), PicUtil.ROTATE_RIGHT));
		assertPixels(read(out("pr.png")), 4, 2, 3, 0, RED, 0, 0, GREEN);
		assertTrue(PicUtil.rotateImage(portrait, out("pl.png"), PicUtil.ROTATE_LEFT));
		assertPixels(read(out("pl.png")), 4, 2, 0, 1, RED, 3, 1, GREEN);
	}

	@Test
	public void convertWritesTheAskedFormat() throws Exception {
		assertTrue(PicUtil.convertImg(picture(4, 4, RED), out("c.jpg"), "jpg"));
		byte[] jpeg = Files.readAllBytes(new File(out("c.jpg")).toPath());
		// 0xFF 0xD8 is the start-of-image marker that opens a JPEG file.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
	}

	@Test
	public void missingInputGivesFalse() {
		String missing = out("missing.png");
		assertFalse(PicUtil.cutImg(new File(missing), out("x.png"), 0, 0, 1, 1));
		assertFalse(PicUtil.resizeImg(missing, out("x.png"), 1, 1, true));
		assertFalse(PicUtil.rotateImage(missing, out("x.png"), PicUtil.ROTATE_LEFT));
		assertFalse(PicUtil.convertImg(missing, out("x.jpg"), "jpg"));
	}

	@Test
	public void undecodableInputGivesFalse() throws Exception {
		String text = folder.newFile("text.png").getPath();
		Files.write(new File(text).toPath(), "not a picture".getBytes());
		assertFalse(PicUtil.resizeImg(text, out("x.png"), 1, 1));
		assertFalse(PicUtil.resizeImg(text, out("x.png"), 1, 1, true));
		assertFalse(PicUtil.pressImgByWith(text, out("x.png"), 1));
		assertFalse(PicUtil.convertImg(text, out("x.jpg"), "jpg"));
	}
}
