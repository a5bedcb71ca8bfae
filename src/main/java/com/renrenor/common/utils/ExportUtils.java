/*
 * Writes a table of strings to an .xlsx file with a merged title row, a styled header row and text
 * data rows. It returns the file's path, or null if anything failed. ExportExcelToFile builds the
 * sheet in a streaming workbook and takes the title and header styles from getExcelStyle. It
 * creates the target folder if needed, and always closes the stream and disposes the workbook.
 */
package com.renrenor.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * excel导出帮助类
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class ExportUtils {

	private static Logger logger = LoggerFactory.getLogger(ExportUtils.class);
	
	private final static Short EXCEL_STYLE_TITLE = 0;

	private final static Short EXCEL_STYLE_HEADER = 1;
	
	/**
	 * excle导出
	 * 
	 * @param headStr
	 *            列标题数组
	 * @param values
	 *            数据行
	 * @param titleName
	 *            表格名称
	 * @param fileName
	 *            文件名称
	 * @param exportFilePath
	 *            导出目录
	 * @return 返回导出文件绝对路径和文件名，如：/home/a.xlsx
	 */
	public static String ExportExcelToFile(String[] headStr, List<String[]> values, String titleName, String fileName, String exportFilePath) {
		String result = null;
		SXSSFWorkbook wb = null;
		FileOutputStream out = null;
		try {

			// At most 100 rows stay in memory; older rows are flushed to temporary files, which
			// dispose removes.
			wb = new SXSSFWorkbook(100); // 固定窗口
			Sheet sheet = wb.createSheet(fileName);

			// 标题
			CellStyle titleStyle = getExcelStyle(wb, EXCEL_STYLE_TITLE);
			// Row 0 holds the title, row 1 the headers, and data starts at row 2.
			Row topicRow = sheet.createRow(0);
			topicRow.setHeightInPoints(45);
			Cell titleCell = topicRow.createCell(0);
			titleCell.setCellValue(titleName);
			// The title is then merged across one column per header, so four headers span A1 to
			// D1.
			titleCell.setCellStyle(titleStyle);

			// 合并单元格
			sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, headStr.length - 1));

			// 制作excle中的每一个列标题
			CellStyle headerStyle = getExcelStyle(wb, EXCEL_STYLE_HEADER);
			Row headRow = sheet.createRow(1);
			headRow.setHeightInPoints(40);
			for (int h = 0; h < headStr.length; h++) {
				Cell headCell = headRow.createCell(h);
				headCell.setCellValue(headStr[h]);
				headCell.setCellStyle(headerStyle);
				headCell.setCellType(Cell.CELL_TYPE_STRING);
			}

			// One text style serves every data cell; the text format "@" marks the cells as text.
			CellStyle cellStyle = wb.createCellStyle();
			DataFormat format = wb.createDataFormat();
			cellStyle.setDataFormat(format.getFormat("@"));

			// 写入excle中的数据
			if (values != null && values.size() > 0) {
				for (int i = 0; i < values.size(); i++) {
					// values.get(0) lands on row index 2, which is Excel row 3.
					Row dataRow = sheet.createRow(2 + i);
					String[] rowValues = values.get(i);
					// Each row writes as many cells as its own array holds, whatever the header
					// count.
					for (int j = 0; j < rowValues.length; j++) { // 遍历每一列
						Cell dataCell = dataRow.createCell(j);
						dataCell.setCellType(Cell.CELL_TYPE_STRING);
						dataCell.setCellStyle(cellStyle);
						dataCell.setCellValue(rowValues[j]);
					}
				}
			}

			// 压缩临时文件
			wb.setCompressTempFiles(true);

			// 如果文件夹不存在，就创建文件夹
			File tempDir = new File(exportFilePath);
			// If the folder cannot be created, opening the stream throws and the method returns
			// null.
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}

			// 将excle写到导出文件中
			out = new FileOutputStream(exportFilePath + File.separator + fileName + ".xlsx");
			wb.write(out);
			// result is set only after write succeeds, so any earlier exception leaves it null.
			result = exportFilePath + File.separator + fileName + ".xlsx";

		} catch (Exception e) {
			// Errors are logged, not rethrown, so callers detect failure by the null return.
			logger.error("【ExportUtils-ExportExcelToFile】发生异常", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					logger.error("【ExportUtils-ExportExcelToFile】IO发生异常", e);
				}
			}
			if (wb != null) {
				wb.dispose();
			}
		}
		return result;
	}

	/**
	 * 样式
	 * 
	 * @param wb
	 * @param styleType
	 * @return
	 */
	private static CellStyle getExcelStyle(Workbook wb, short styleType) {
		// Both styles are built on every call and only one is returned, so each call adds two
		// fonts and two styles to the workbook.
		Map<Short, CellStyle> styles = new HashMap<Short, CellStyle>();

		// 标题字体
		Font titleFont = wb.createFont();
		titleFont.setFontHeightInPoints((short) 14);
		titleFont.setFontName("Trebuchet MS");

		CellStyle titleStyle = wb.createCellStyle();
		titleStyle.setAlignment(CellStyle.ALIGN_CENTER);
		titleStyle.setFont(titleFont);
		titleStyle.setBottomBorderColor(IndexedColors.GREY_40_PERCENT.getIndex());
		styles.put(EXCEL_STYLE_TITLE, titleStyle);

		// 列标题字体
		Font headerFont = wb.createFont();
		headerFont.setFontHeightInPoints((short) 11);
		headerFont.setColor(IndexedColors.WHITE.getIndex());

		CellStyle headerStyle = wb.createCellStyle();
		headerStyle.setAlignment(CellStyle.ALIGN_CENTER);
		headerStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
		headerStyle.setFillForegroundColor(IndexedColors.GREY_50_PERCENT.getIndex());
		headerStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
		headerStyle.setFont(headerFont);
		headerStyle.setWrapText(true);
		styles.put(EXCEL_STYLE_HEADER, headerStyle);

		// styleType is boxed to Short to match the keys; any value other than the two constants
		// gives null.
		return styles.get(styleType);
	}

}
