/*
 * Crops, resizes, rotates and re-encodes images, working on files or on byte arrays through
 * ImageIO and Java2D. Cropping decodes only a source region through an ImageReader, which is
 * chosen by the file's detected format or by a given format name. The resize methods decode the
 * whole image, draw it scaled onto a new RGB canvas and write it in the format named by an
 * extension. The keep-ratio resize either pads onto a white canvas or crops the centre through
 * cutBufferedImage before its final scale. Failures are mostly reported as false or null rather
 * than thrown; cut catches only IOException.
 */
package com.renrenor.common.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：程序用到的一些图片处理
 *
 */
public class PicUtil {

	/**
	 * Values for rotateImage's tag: ROTATE_LEFT turns the image 90 degrees counter-clockwise,
	 * ROTATE_RIGHT turns it clockwise.
	 */
	public static final int ROTATE_LEFT = 1;
	public static final int ROTATE_RIGHT = 2;

	private static Logger logger = LoggerFactory.getLogger(PicUtil.class);
	
/********************** 图片剪切开始 *********************************************************************************/
	/**
	 * 剪切图片
	 * @param file
	 * @param outputFilePath
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @return
	 */
	public static boolean cutImg(File file, String outputFilePath, int x, int y, int width, int height){
		if (file == null || !file.exists()) return false;
		FileOutputStream fos = null;
		try {
			// The output format is the extension after the last dot in outputFilePath, so
			// "out/a.png" writes PNG whatever the source format was.
			String ext = StringUtils.substringAfterLast(outputFilePath, ".");
			// cutBufferedImage returns null on failure; ImageIO.write then throws on the null
			// image, and the catch below turns that into false.
			BufferedImage bi = cutBufferedImage(file, x, y, width, height);
			fos = new FileOutputStream(outputFilePath);
			ImageIO.write(bi, ext, fos);
        	return true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs whether the write succeeded or threw, so the stream opened above is handed over
			// in both cases.
			IOUtils.closeOutputStream(fos);
		}
        return false;
	}

	/**
	 * 剪切图片，返回临时BufferedImage对象
	 * @param file
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @return
	 */
	public static BufferedImage cutBufferedImage(File file, int x, int y, int width, int height){
		if (file == null || !file.exists()) return null;
		ImageInputStream iis = null;
		InputStream inputstream = null;
		BufferedImage bi = null;
		try {
			inputstream = new FileInputStream(file);
			// The reader is chosen by the format detected from the file's contents, not by its
			// extension; if detection fails, ext is null, the lookup below throws, and the method
			// returns null.
			String ext = getImageFormatName(file);
			Iterator<ImageReader> it = ImageIO.getImageReadersByFormatName(ext);
		    ImageReader reader = it.next();
	        iis = ImageIO.createImageInputStream(inputstream);
	        // seekForwardOnly is true, which is enough because only image index 0 is read.
	        reader.setInput(iis, true);
	        ImageReadParam param = reader.getDefaultReadParam();
	        //确定剪切区域
	        Rectangle rect = new Rectangle(x, y, width, height);
	        // The reader decodes only this rectangle; e.g. x=10, y=20, width=100, height=50 gives
	        // a 100x50 image whose top-left is source pixel (10,20).
	        param.setSourceRegion(rect);
	        //获取剪切后的图片
	        bi = reader.read(0,param);
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeInputStream(inputstream);
			IOUtils.closeImageInputStream(iis);
		}
		return bi;
	}
/**
 * 剪切字节数组中的图片
 * @param inBytes
 * @param formatName
 * @param x
 * @param y
 * @param width
 * @param height
 * @return
 */
	public static byte[] cut(byte[] inBytes,String formatName,int x,int y,int width,int height){
        // Stays null when reading or writing throws an IOException, so callers must handle a null
        // return.
        byte[] result=null;
		ImageInputStream iis = null;
		InputStream inputstream = null;
		try{
		 inputstream = new ByteArrayInputStream(inBytes);

		  // Unlike cutBufferedImage, the format is given by the caller and is also used for
		  // writing; a name with no reader makes next() throw NoSuchElementException, which the
		  // IOException catch below does not handle.
		  Iterator<ImageReader> it = ImageIO.getImageReadersByFormatName(formatName); 
		    ImageReader reader = it.next();
	        iis = ImageIO.createImageInputStream(inputstream);
	        reader.setInput(iis, true);
	       ImageReadParam param = reader.getDefaultReadParam();
	        //2.确定剪切区域
	        Rectangle rect = new Rectangle(x, y, width, height);
	        param.setSourceRegion(rect);
	       //3.获取剪切后的图片
	        BufferedImage bi = reader.read(0,param);
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			ImageIO.write(bi,formatName,bos);
			result=bos.toByteArray();
		}catch(IOException e){
			logger.error("【PicUtil-cut】IO异常",e);
		}finally {
			IOUtils.closeInputStream(inputstream);
			IOUtils.closeImageInputStream(iis);
		}
        return result;
	}
/********************** 图片剪切结束 *********************************************************************************/
	
	
/********************** 图片缩放开始 *********************************************************************************/
	/**
	 * 缩放图片大小
	 * @param inFilePath 输入图片路径
	 * @param outFilePath 输出图片路径
	 * @param toWidth 缩放后宽度
	 * @param toHeight 缩放后的高度
	 */
	public static boolean resizeImg(String inFilePath, String outFilePath, int toWidth, int toHeight){
		if(StringUtils.isEmpty(inFilePath) || StringUtils.isEmpty(outFilePath)){
			return false;
		}
		File sourceFile = new File(inFilePath);
		if(!sourceFile.exists()){
			return false;
		}
		// Backslashes are normalised so the parent directory is found in both path styles, e.g.
		// "C:\out\a.jpg" gives "C:/out", which is created if missing.
		File targetFile = new File(StringUtils.substringBeforeLast(outFilePath.replace("\\", "/"), "/"));
		if(!targetFile.exists()){
			targetFile.mkdirs();
		}
		BufferedImage result = null;
		try {
        	// The written format follows the source file's extension, not outFilePath's.
        	String ext = StringUtils.substringAfterLast(sourceFile.getName(), ".");//获取扩展名
            BufferedImage bi = ImageIO.read(sourceFile);
            // Scales to exactly toWidth x toHeight with no regard to aspect ratio; the new
            // TYPE_INT_RGB image starts with all pixels zero, so transparent source areas come out
            // black.
            result = new BufferedImage(toWidth, toHeight, BufferedImage.TYPE_INT_RGB);
            result.getGraphics().drawImage(bi.getScaledInstance(toWidth, toHeight, Image.SCALE_SMOOTH), 0, 0, null);
            ImageIO.write(result, ext, new File(outFilePath));
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return false;
	}
	

	/**
	 * 方法描述：按照指定的比例缩放图片
	 * @param inFilePath
	 * @param outFilePath
	 * @param height
	 * @param width
	 * @param keepRatio
	 * @return boolean    返回类型
	 */
	public static boolean resizeImg(String inFilePath, String outFilePath, int height, int width, boolean keepRatio){
		// The parameter order here is height then width, the reverse of the four-int overload; the
		// format comes from outFilePath's extension.
		String ext = StringUtils.substringAfterLast(outFilePath, ".");
		return resizeImg(inFilePath, outFilePath, ext, height, width, keepRatio);
	}
	/**
	 * 缩放图片大小(高质量缩放)
	 * @param inFilePath 输入图片路径
	 * @param outFilePath 输出图片路径
	 * @param ext 输出图片扩展名
	 * @param height 缩放后的高度
	 * @param width 缩放后宽度
	 * @param keepRatio 是否等比例
	 */
	public static boolean resizeImg(String inFilePath, String outFilePath, String ext, int height, int width, boolean keepRatio){
		if(StringUtils.isEmpty(inFilePath) || StringUtils.isEmpty(outFilePath)){
			return false;
		}
		File sourceFile = new File(inFilePath);
		if(!sourceFile.exists()){
			return false;
		}
		File targetFile = new File(StringUtils.substringBeforeLast(outFilePath.replace("\\", "/"), "/"));
		if(!targetFile.exists()){
			targetFile.mkdirs();
		}
		BufferedImage bi;
		try {
			bi = ImageIO.read(sourceFile);
			int oldHeight, oldWidth, toHeight, toWidth;
			oldHeight = bi.getHeight();
			oldWidth = bi.getWidth();
			toHeight = bi.getHeight();
			toWidth = bi.getWidth();
			// Padding mode grows the canvas along one axis until it has the target's aspect ratio,
			// centres the original on white, and then the final step scales the whole canvas. E.g.
			// a 400x200 source with a 100x100 target gives 100*200/(400*100)=0.5, so
			// toHeight=400*100/100=400; the image is drawn at (0,100) on a 400x400 canvas and then
			// scaled to 100x100.
			if (keepRatio) {//等比例缩放
				// When the target exceeds the source on both axes, the canvas is the target size
				// itself, so a 50x40 image aimed at 100x80 sits unscaled at (25,20) inside a white
				// border.
				if (width > oldWidth && height > oldHeight) { //宽高都大于，则实际缩放尺寸为原图片大小
					toWidth = width;
					toHeight = height;
				} else if ((double) (width * oldHeight) / (oldWidth * height) > 1) { //宽度超出，以高度为基准
					toWidth = oldHeight * width / height;
				} else if ((double) (width * oldHeight) / (oldWidth * height) < 1) { //高度超出，以宽度为基准
					toHeight = oldWidth * height / width;
				}
				BufferedImage image = new BufferedImage(toWidth, toHeight, BufferedImage.TYPE_INT_RGB);
			    Graphics2D g = image.createGraphics();
			    g.setColor(Color.white);
			    g.fillRect(0, 0, toWidth, toHeight);
			    g.drawImage(bi, (toWidth - oldWidth) / 2, (toHeight - oldHeight) / 2, oldWidth, oldHeight, Color.white, null);
			    g.dispose();
			    bi = image;
			} else {
				// Crop mode cuts out the largest centred region that has the target's aspect ratio
				// and scales it later. E.g. a 400x200 source with a 100x100 target gives ratio
				// 0.5, so toWidth=200*100/100=200 and x=(400-200)/2=100, which cuts 200x200
				// starting at (100,0).
				int x = 0, y = 0; // 取原图中间部分图片，X,Y为切线起点
				if ((double) (width * oldHeight) / (oldWidth * height) > 1) { //宽度超出，以高度为基准
					toHeight = oldWidth * height / width;
					y = (oldHeight - toHeight) / 2;
				} else if ((double) (width * oldHeight) / (oldWidth * height) < 1) { //高度超出，以宽度为基准
					toWidth = oldHeight * width / height;
					x = (oldWidth - toWidth) / 2;
				}
				// Re-reads the source file through cutBufferedImage instead of cropping the
				// already decoded bi; with equal ratios x=y=0 and the full image is cut.
				bi = cutBufferedImage(sourceFile, x, y, toWidth, toHeight); //x,y后以为起点的宽高
			}
            BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB); //输出最终的图片
            // Whichever mode ran, the written image is exactly width x height.
            result.getGraphics().drawImage(bi.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
            ImageIO.write(result, ext, new File(outFilePath));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
	}
	
	
	/**
	 * 按固定宽度缩放图片（等比例缩放）*
	 * @param inFilePath 图片输入地址 *
	 * @param outFilePath 输出图片地址 *
	 * @param width 图片宽度
	 */
	public static boolean pressImgByWith(String inFilePath,String outFilePath,int width){
		String ext = StringUtils.substringAfterLast(outFilePath, ".");
		return pressImgByWith(inFilePath, outFilePath, ext, width);
	}
	/**
	 * 按固定宽度缩放图片（等比例缩放）*
	 * @param inFilePath 图片输入地址 *
	 * @param outFilePath 输出图片地址 *
	 * @param width 图片宽度
	 */
	public static boolean pressImgByWith(String inFilePath,String outFilePath,String ext,int width){
		   if(StringUtils.isEmpty(inFilePath) || StringUtils.isEmpty(outFilePath)){
				return false;
			}
			File sourceFile = new File(inFilePath);
			if(!sourceFile.exists()){
				return false;
			}
			File targetFile = new File(StringUtils.substringBeforeLast(outFilePath.replace("\\", "/"), "/"));
			if(!targetFile.exists()){
				targetFile.mkdirs();
			}
		try {
			BufferedImage bi = ImageIO.read(sourceFile);
			// A source narrower than width is copied byte for byte, so it keeps its own format
			// even when ext names another one.
			if(bi.getWidth()<width){
				FileUtils.copyFile(sourceFile,new File(outFilePath));
				return true;
			}
			// ratio stays 1.0 when the source already equals width, so the image is only
			// re-encoded at its own size; e.g. 800x600 with width 400 gives ratio 0.5 and a
			// 400x300 result.
			double ratio = 1.0; // 缩放比例
			if(bi.getWidth()>width){
				ratio = (double) width/bi.getWidth();
			}
			// The int casts truncate, so the height can come out one pixel short of the exact
			// proportion.
			int toWidth = (int) (bi.getWidth() *ratio);
			int toHeight = (int) (bi.getHeight() *ratio);
            BufferedImage scaled = new BufferedImage(toWidth, toHeight, BufferedImage.TYPE_INT_RGB);
            scaled.getGraphics().drawImage(bi.getScaledInstance(toWidth, toHeight, Image.SCALE_SMOOTH), 0, 0, null);
            ImageIO.write(scaled, ext, new File(outFilePath));
            return true;
		} catch (Exception e) {
            e.printStackTrace();
		}
		return false;
	}
/********************** 图片缩放结束 *********************************************************************************/

/********************** 图片旋转开始 *********************************************************************************/
	/**
	 * 方法描述：旋转图片
	 * @param inFilePath 原图路径
	 * @param outFilePath 输出图片路径
	 * @param tag 1 左旋转90度；2 右旋转90度
	 * @return boolean    返回类型
	 */
	public static boolean rotateImage(String inFilePath,String outFilePath,int tag){
		    if(StringUtils.isEmpty(inFilePath) || StringUtils.isEmpty(outFilePath)){
				return false;
			}
			try {
			BufferedImage srcImage=ImageIO.read(new File(inFilePath));
			// A tag other than ROTATE_LEFT or ROTATE_RIGHT leaves the pixels unchanged, and the
			// image is only re-encoded in the format of outFilePath's extension.
			if(tag==ROTATE_LEFT){
			    srcImage=rotate90Left(srcImage);
			}
			if(tag==ROTATE_RIGHT){
			    srcImage=rotate90Right(srcImage);
			}
			ImageIO.write(srcImage, StringUtils.substringAfterLast(outFilePath, "."), new File(outFilePath));
			return true;
		} catch (Exception e) {
		// Any failure ends here as false with nothing logged, including an unreadable image for
		// which ImageIO.read returns null.
		return false;
		}
	}

    /**
     * Maps each source pixel (i,j) to (height-1-j, i) on a canvas with width and height swapped,
     * which turns the image clockwise. In a 3x2 image, pixel (0,0) lands at (1,0), the top-right
     * of the 2x3 result. The source's image type is reused, and the BufferedImage constructor
     * rejects TYPE_CUSTOM, so such images raise an exception that rotateImage turns into false.
     */
    private static BufferedImage rotate90Right(BufferedImage bi) {
        int width = bi.getWidth();
        int height = bi.getHeight();
        BufferedImage rotated = new BufferedImage(height, width, bi.getType());
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++)
                rotated.setRGB(height-1-j, i, bi.getRGB(i, j));
        return rotated;
    }

    /**
     * Maps (i,j) to (j, width-1-i), which turns the image counter-clockwise; in a 3x2 image, pixel
     * (0,0) lands at (0,2), the bottom-left of the 2x3 result.
     */
    private static BufferedImage rotate90Left(BufferedImage bi) {
        int width = bi.getWidth();
        int height = bi.getHeight();
        BufferedImage rotated = new BufferedImage(height, width, bi.getType());
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++)
                rotated.setRGB(j, width-1-i, bi.getRGB(i, j));
        return rotated;
    }
/********************** 图片旋转结束 *********************************************************************************/

/********************** 图片转变开始 *********************************************************************************/
	/**
	 * 图片格式转换：将图片转换为指定格式
	 * @param srcPath 源文件
	 * @param destPath 转换后的文件
	 * @param format 图片格式
	 * @return
	 */
	public static boolean convertImg(String srcPath,String destPath,String format){
		boolean flag = false;
		try {
			BufferedImage bufferedImage = ImageIO.read(new File(srcPath));
			BufferedImage newBufferedImage = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), BufferedImage.TYPE_INT_RGB);
			// Drawing onto a TYPE_INT_RGB image with a white background flattens any transparency
			// to white, so formats without alpha, such as JPEG, can be written.
			newBufferedImage.createGraphics().drawImage(bufferedImage,0,0,Color.WHITE,null);
			ImageIO.write(newBufferedImage, format, new File(destPath));
			flag = true;
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
/********************** 图片转变结束 *********************************************************************************/
	/**
	 * 获取图片格式名称
	 * @param file
	 * @return
	 */
	private static String getImageFormatName(File file){
		ImageInputStream iis = null;
		String formatName = null;
		try {
			// Probes the file's contents with the registered readers and returns the format name
			// of the first reader that accepts it, or null when none does or when an exception is
			// logged.
			iis = ImageIO.createImageInputStream(file);
			Iterator<ImageReader> imageReader = ImageIO.getImageReaders(iis);
			if(imageReader.hasNext()){
				ImageReader reader = imageReader.next();
				formatName = reader.getFormatName();
			}
		} catch (Exception e) {
			logger.error("【获取图片格式】发生异常", e);
		} finally {
			IOUtils.closeImageInputStream(iis);
		}
		return formatName;
	}
    /**
     * Sample run of the five-argument keep-ratio overload, producing a padded 50x50 copy.
     */
    public static void main(String[] args) {
   	PicUtil.resizeImg("C:\\Users\\demo\\Desktop\\12.jpg", "C:\\Users\\demo\\Desktop\\tt4.jpg", 50, 50, true);
    }
}
