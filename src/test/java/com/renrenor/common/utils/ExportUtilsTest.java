/*
 * Checks ExportUtils.ExportExcelToFile: it writes dir/name.xlsx with a sheet of that name, the
 * title in row 0, the headers in row 1 and one row per data array after them. It must also succeed
 * on an export with more cells than an xlsx workbook has styles.
 */
package com.renrenor.common.utils;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExportUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportWritesTitleHeaderAndDataRows() throws Exception {
		// The export subfolder does not exist beforehand, so the export must create it.
		String dir = folder.getRoot().getPath() + "/export";
		String path = ExportUtils.ExportExcelToFile(new String[] {"姓名", "年龄"},
				Arrays.asList(new String[] {"张三", "20"}, new String[] {"李四", "30"}), "名单", "list", dir);
		assertEquals(dir + "/list.xlsx", path);
		try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(path))) {
			Sheet sheet = workbook.getSheet("list");
			assertEquals("名单", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("年龄", sheet.getRow(1).getCell(1).getStringCellValue());
			assertEquals("张三", sheet.getRow(2).getCell(0).getStringCellValue());
			assertEquals("30", sheet.getRow(3).getCell(1).getStringCellValue());
			assertEquals(3, sheet.getLastRowNum());
		}
	}

	@Test
	public void exportOfMoreCellsThanAWorkbookHasStylesSucceeds() {
		List<String[]> rows = new ArrayList<String[]>();
		// 16001 rows of 4 cells, plus 4 headers and a title, make 64009 cells, beyond the 64000
		// cell styles an xlsx workbook can hold.
		for (int i = 0; i < 16001; i++)
			rows.add(new String[] {"a", "b", "c", "d"});
		assertNotNull(ExportUtils.ExportExcelToFile(new String[] {"1", "2", "3", "4"}, rows, "t", "big", folder.getRoot().getPath()));
	}
}
