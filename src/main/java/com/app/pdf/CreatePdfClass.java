/*
 * Writes a single-page PDF to a file in a folder under external storage, in two steps that share
 * the fOut stream: initilizePdf prepares the file and returns page settings, and createPdf
 * finishes the caller's page, writes the document and closes it, so initilizePdf must succeed
 * first.
 */
package com.app.pdf;

import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CreatePdfClass {

    private FileOutputStream fOut;

    public PdfDocument.PageInfo initilizePdf(String fileName){
        String dest = Environment.getExternalStorageDirectory().toString();
        File file = new File(dest,"UniShop");
        if (!file.exists())
        {
            file.mkdir();
        }

       try {
           File file1 = new File(file,fileName);
           if (file1.exists()) {
               file1.delete();
           }
           file1.createNewFile();
           fOut = new FileOutputStream(file1);
           // Page size is given in PostScript points, 597 wide by 842 high, as page number 1.
           PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(597, 842, 1).create();
           return pageInfo;
       }
       catch (IOException ioe){
           Log.i("error",ioe.getLocalizedMessage());
       }

       return null;
    }
    public void createPdf(PdfDocument pdfs,PdfDocument.Page pages){
        try {
            pdfs.finishPage(pages);
            pdfs.writeTo(fOut);
            pdfs.close();
        }
        catch (IOException ioe){
            Log.i("error",ioe.getLocalizedMessage());
        }
    }

}
