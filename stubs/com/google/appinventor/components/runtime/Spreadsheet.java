// Stand-in for App Inventor's Google Sheets component: a sheet is the CSV file <sheet>.csv in the
// folder that the system property spreadsheet.dir names.
package com.google.appinventor.components.runtime;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Spreadsheet extends Component {
  public Spreadsheet(Form form, String name) {
    super(form, name);
  }

  public void GetCell(Object sheet, Object row, Object column) throws IOException {
    String line = Files.readAllLines(Path.of(System.getProperty("spreadsheet.dir", "."), sheet + ".csv"))
        .get(((Number) row).intValue() - 1);
    fire("GotCell", sheet, row, column, line.split(",", -1)[((Number) column).intValue() - 1]);
  }
}
