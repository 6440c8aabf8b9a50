/*
 * Crops an ID-photo region out of a photo and returns it stretched to 358x441, with helpers for
 * scaling, byte conversion and pixel work. autoCurt shrinks the photo so that it covers at least
 * 358x441, then runs the pixel array through getColorDif, GH_removeWhite, BitmapErose,
 * GH_RemoveBlack and GH_GetPosition in that order, and maps the resulting box back onto the
 * source. Each step reads only the blue channel of the previous step's opaque grey output, where 0
 * is black and 255 is white; GH_removeWhite and GH_RemoveBlack also use the value 1 as a temporary
 * mark. autoCurtHead instead sizes and places the box from the face that the platform FaceDetector
 * finds. The public Bitmap overloads do the same pixel steps on a bitmap and write the result back
 * into it.
 */
package com.eltarix.happytakephoto.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片处理工具类
 *
 */
public class PicUtils {
	
	/** 
	 * 得到指定大小的白色Bitmap
	 * @param width Bitmap的宽
	 * @param height Bitmap的高
	 * @return 相应大小的Bitmap（全白）
	 */
	public static Bitmap getWhiteBitmap(int width, int height) 
	{ 
		// Every entry is overwritten with opaque Color.WHITE below, so the pixels read into the
		// buffer here do not affect the result.
		int[] old = new int[width*height];
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);

        bitmap.getPixels(old,0,width,0,0,width,height);

        for (int i = 0; i < old.length; i++) 
        {
			old[i]=Color.WHITE;
		}

        // The row stride equals width, so the flat array maps index i*width+j to row i and column
        // j, the same layout every method in this class uses.
        bitmap.setPixels(old, 0, width, 0, 0, width,height);
		return bitmap; 
	} 
	
	 /** 
     * 缩放图片 
     * @param OriginalBmp 原图
     * @param bmpW 图片的宽
     * @param bmpH 图片的高
     * @return 以bilinear插值法缩放后的bitmap 
     */  
    private static Bitmap Zoom(Bitmap OriginalBmp, int bmpW, int bmpH)   
    {         
        // Bilinear scaling done by hand: each target pixel is mapped to a fractional source
        // position and blended from up to four source pixels, and alpha is always forced to 255.
        int height = OriginalBmp.getHeight();
        int width = OriginalBmp.getWidth();
        int[] old = new int[width*height];
        
        OriginalBmp.getPixels(old,0,width,0,0,width,height);//Width,Height

        // The branches below pick how many source pixels to blend, depending on whether the mapped
        // column C and row R are whole numbers.
        Bitmap bitmap = Bitmap.createBitmap(bmpW, bmpH,
                Bitmap.Config.ARGB_8888);

        /*在以Y表示竖直方向，以X表示水平方向的坐标系中，源图像的长宽像素矩阵分别为Row和Col，而新图像的长宽像素矩阵为Row'和Col'。设缩放后的图像内的某点为P点，
        在新坐标系下取P为原点,并将图像中像素间的间距视为1。该点和缩放前的图像的接近的四个点的实际距离如图，因此其对应原图像中的坐标为C=(Col+1)
        Col'/Col -1,R=(Row+1)Row'/Row -1，其在源图像中的对应点（图中P1~P4）的像素值为I1、I2、I3、I4，设比例因子为α和β，则
        α=C向下取整值-C；β=R向下取整值-R；  P点处的像素值为I=(1- α)(1-β)I1+(1- α)*β*I2+α*(1- β)*I3+α*β*I4*/
         
        int[] newpix = new int[bmpW*bmpH];             
         
        int j, i, R1, C1, R2, C2;   
        double C, R;   
        double Spix, Epix, Npix, Wpix;  
        int r1, r2, g1, b1, g2, b2, g3, r3, b3;   
        for(i = 0; i <= bmpH - 1; i ++)                     // For each rows   
        {   
            for(j = 0; j <= bmpW - 1; j ++)         // For each cols   
            {     
                //计算当前点对应于原图的位置    
                C = Math.max(0.0, (j + 1 + 0.0) * width / bmpW - 1.0);      // j轴上实际比例列坐标    
                // Mapping (k+1)*size/newSize-1, clamped at 0, places the last target index exactly
                // on source index size-1, so the reads stay in range. E.g. width 4 to 2: j=0 gives
                // C=1 and j=1 gives C=3; width 2 to 4 gives C = 0, 0, 0.5, 1.
                R = Math.max(0.0, ((i + 1 + 0.0) * height / bmpH - 1.0));   // i轴上实际比例行坐标   
                
                //共4种情况    
                if(Math.floor(C)==C&&Math.floor(R)==R)   
                {      
                    // C and R are both whole numbers here, so the source pixel is copied with full
                    // alpha and no blending.
                    R1 = (int)Math.floor(R);      
                    C1 = (int)Math.floor(C);
                    int rgb1 = old[R1*width+C1];
					r1 = (rgb1 >> 16) & 0xff;
					g1 = (rgb1 >> 8) & 0xff;
					b1 = rgb1 & 0xff;
                    newpix[i*bmpW+j] = ((255 << 24) | (r1 << 16) | (g1 << 8) | b1); 
                }   
                else if (Math.floor(C)==C)   
                {      
                    // Only the row is fractional here, so the blend is vertical between rows
                    // floor(R) and ceil(R) in column C.
                    R1 = (int)Math.floor(R);      
                    R2 = (int)Math.ceil(R);     
                    // Spix is the distance past the upper row and weights the lower sample; Epix
                    // weights the upper sample. E.g. R=2.25 gives 0.75*row2 + 0.25*row3.
                    Spix = R - (int) R;      
                    Epix = R2 - R;      
                    C1 = (int)Math.floor(C);    
                    int rgb1 = old[R1 * width+C1];
                    int rgb2 = old[R2 * width+C1];
                    r1 = (rgb1 >> 16) & 0xff;
					g1 = (rgb1 >> 8) & 0xff;
					b1 = rgb1 & 0xff;
					r2 = (rgb2 >> 16) & 0xff;
					g2 = (rgb2 >> 8) & 0xff;
					b2 = rgb2 & 0xff;
					r3 = (int) Math.round(r1*Epix + r2*Spix);
					g3 = (int) Math.round(g1*Epix + g2*Spix);
					b3 = (int) Math.round(b1*Epix + b2*Spix);
                    newpix[i*bmpW+j] = ((255 << 24) | (r3 << 16) | (g3 << 8) | b3);  
                }   
                else if(Math.floor(R)==R)   
                {      
                    // Only the column is fractional here, so the blend is horizontal between
                    // columns floor(C) and ceil(C) in row R.
                    C1 = (int)Math.floor(C);      
                    C2 = (int)Math.ceil(C);     
                    Spix = C - (int) C;      
                    Epix = C2 - C;      
                    R1 = (int)Math.floor(R);    
                    int rgb1 = old[R1 * width+C1];
                    int rgb2 = old[R1 * width+C2];
                    r1 = (rgb1 >> 16) & 0xff;
					g1 = (rgb1 >> 8) & 0xff;
					b1 = rgb1 & 0xff;
					r2 = (rgb2 >> 16) & 0xff;
					g2 = (rgb2 >> 8) & 0xff;
					b2 = rgb2 & 0xff;
					r3 = (int) Math.round(r1*Epix + r2*Spix);
					g3 = (int) Math.round(g1*Epix + g2*Spix);
					b3 = (int) Math.round(b1*Epix + b2*Spix);
                    newpix[i*bmpW+j] = ((255 << 24) | (r3 << 16) | (g3 << 8) | b3);  
                }   
                else   
                {   
                    // Both coordinates are fractional here, so the four surrounding source pixels
                    // are blended.
                    C1 = (int)Math.floor(C);      
                    C2 = (int)Math.ceil(C);   
                    R1 = (int)Math.floor(R);      
                    R2 = (int)Math.ceil(R);     
                     
                    // Each sample is weighted by the product of the opposite distances. E.g.
                    // C=1.25 and R=3.5 give weights 0.375, 0.125, 0.375 and 0.125 for (3,1),
                    // (3,2), (4,1) and (4,2).
                    Spix = (C - C1);   /*列距离*/   
                    Epix = (C2 - C);   /*列距离*/   
                    Npix = (R - R1);   /*行距离*/   
                    Wpix = (R2 - R);   /*行距离*/   
                     
                    int rgb1 = old[R1 * width+C1];
                    int rgb2 = old[R1 * width+C2];
                    int rgb3 = old[R2 * width+C1];
                    int rgb4 = old[R2 * width+C2];
                    
                    r1 = (rgb1 >> 16) & 0xff;
					g1 = (rgb1 >> 8) & 0xff;
					b1 = rgb1 & 0xff;
					r2 = (rgb2 >> 16) & 0xff;
					g2 = (rgb2 >> 8) & 0xff;
					b2 = rgb2 & 0xff;
					r3 = (rgb3 >> 16) & 0xff;
					g3 = (rgb3 >> 8) & 0xff;
					b3 = rgb3 & 0xff;
					int r4 = (rgb4 >> 16) & 0xff;
					int g4 = (rgb4 >> 8) & 0xff;
					int b4 = rgb4 & 0xff;
					
					// The four weights sum to 1, so each channel stays within 0..255 after
					// rounding.
					r1 = (int) Math.round(r1*Epix*Wpix + r2*Spix*Wpix + r3*Epix*Npix + r4*Spix*Npix);
					g1 = (int) Math.round(g1*Epix*Wpix + g2*Spix*Wpix + g3*Epix*Npix + g4*Spix*Npix);
					b1 = (int) Math.round(b1*Epix*Wpix + b2*Spix*Wpix + b3*Epix*Npix + b4*Spix*Npix);
                    newpix[i*bmpW+j] = ((255 << 24) | (r1 << 16) | (g1 << 8) | b1);  
                }          
            }   
        } 
        
        // The result is a new ARGB_8888 bitmap; OriginalBmp is only read.
        bitmap.setPixels(newpix, 0, bmpW, 0, 0, bmpW, bmpH);
        return bitmap;   
    }  
    
	/**
	 * 从来资源中获取Bitmap
	 * @param context 上下文
	 * @param resId 资源id
	 * @return Bitmap
	 */
	public static Bitmap getBitmapFromResources(Context context, int resId) {
		// Decodes the raw resource stream and then closes it; the bitmap is returned even when
		// close throws, in which case the exception is only printed.
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * byte[]转bitmap
	 * @param b  byte[]
	 * @return bitmap
	 */
	public static Bitmap convertBytes2Bitmap(byte[] b) {
		// An empty array returns null without decoding; a null array throws a NullPointerException
		// on the length read.
		if (b.length == 0) {
			return null;
		}
		// BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	/**
	 * bitmap转byte[]
	 * @param bm bitmap
	 * @return byte[] 
	 */
	public static byte[] convertBitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail the format allows, but JPEG carries no alpha
        // channel, so transparency is not kept in the bytes.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
	
	/**
	 * bitmap的缩放
	 * @param bit bitmap
	 * @param x 缩放后的宽度
	 * @param y 缩放后的高度
	 * @return 缩放后的bitmap
	 */
	public static Bitmap zoomBitmap(Bitmap bit, int x, int y) {
		// 计算缩放比例
		int w = bit.getWidth();
		int h = bit.getHeight();
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();

		// Scale factors are target size over current size. E.g. 1000x1000 to 441x441 gives 0.441
		// on both axes.
		float scaleWidth = (float) x / w;
		float scaleHeight = (float) y / h;
		// 得到新的图片
		  matrix.postScale(scaleWidth, scaleHeight);
		// The true flag asks for filtered (smoothed) sampling while scaling; the source bitmap is
		// not changed.
		Bitmap newbmp = Bitmap.createBitmap(bit, 0, 0, w, h, matrix, true);
		return newbmp;
	}
		
	/**
	 * 获取数组的极大值法并二值化
	 * @param bmp 需要处理的图片
	 */
	public static void getColorDif(Bitmap bmp){
        // Edge emphasis followed by a binarisation that writes opaque black or white back into
        // bmp, so bmp must be mutable for setPixels.
        int height = bmp.getHeight();
        int width = bmp.getWidth();
        
        int[][] colorArray = new int[height][width];
        int[][] GrayDifarray = new int[height][width];
        
        int[] old = new int[width*height];
        bmp.getPixels(old,0,width,0,0,width,height);
        
        //整合成数组形式，方便处理
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int rgb = old[i*width+j];
				int r = (rgb >> 16) & 0xff;
				int g = (rgb >> 8) & 0xff;
				int b = rgb & 0xff;
				// Luma with BT.601 weights turns each pixel into one grey value from 0 to 255;
				// alpha is ignored.
				int L = (int)Math.round(0.299 * r + 0.587 * g + 0.114 * b);
        		colorArray[i][j] = L;
        	}
        }
        
        //极大值法获取数组
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		GrayDifarray[i][j]=0;
        	}
        }
        // Each pixel's value becomes the brightest of its neighbours minus its own grey, floored
        // at 0, so dark pixels beside bright ones get large values.
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int MaxGray=0;
        		for(int ii=-1;ii<=1;ii++)
        		{
        			for(int jj=-1;jj<=1;jj++)
        			{
        				// Because ii and jj must both be nonzero, only the four diagonal
        				// neighbours are compared; corners and edges simply have fewer of them.
        				// E.g. grey 100 with a brightest diagonal of 160 gives 60.
        				if(ii!=0&&jj!=0&&j+jj>=0&&j+jj<=width-1&&i+ii>=0&&i+ii<=height-1)
        				{
        					if(colorArray[i+ii][j+jj]>MaxGray)
        					{
        						MaxGray=colorArray[i+ii][j+jj];
        					}
        				}
        			}
        		}
        		GrayDifarray[i][j]=Math.max(0, MaxGray-colorArray[i][j]);
        	}
        }
        
        //计算平均灰度
        long AveGray = 0;
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		AveGray+=GrayDifarray[i][j];
        	}
        }
        // The mean over all pixels is the threshold; the sum is kept in a long so that large
        // images do not overflow it.
        AveGray = Math.round((AveGray+0.0)/(height*width));
        
        //二值化
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int GrayValue;
        		// Values at or above the mean become black and the rest white. A uniform image has
        		// every value 0 and a mean of 0, so it turns entirely black.
        		if(GrayDifarray[i][j]>=AveGray)
        		{
        			GrayValue=0;
        		}
        		else
        		{
        			GrayValue=255;
        		}
        		old[i*width+j]=((255 << 24) | (GrayValue << 16) | (GrayValue << 8) | GrayValue);
        	}
        }
        
        // The original colours are gone after this write; only pure black and white remain.
        bmp.setPixels(old, 0, width, 0, 0, width,height);
	}

	/**
	 * 获取数组的极大值法并二值化，方法重载
	 * @param old int数组
	 */
	private static void getColorDif(int[] old,int height,int width){
        // Same edge emphasis and mean threshold as the Bitmap overload, but the result is written
        // into the caller's array, which is row-major with stride width.
        int[][] colorArray = new int[height][width];
        int[][] GrayDifarray = new int[height][width];
                
        //整合成数组形式，方便处理
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		// Only RGB is read here; the output written later is opaque black or white.
        		int rgb = old[i*width+j];
				int r = (rgb >> 16) & 0xff;
				int g = (rgb >> 8) & 0xff;
				int b = rgb & 0xff;
				int L = (int)Math.round(0.299 * r + 0.587 * g + 0.114 * b);
        		colorArray[i][j] = L;
        	}
        }
        
        //极大值法获取数组
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		GrayDifarray[i][j]=0;
        	}
        }
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int MaxGray=0;
        		for(int ii=-1;ii<=1;ii++)
        		{
        			for(int jj=-1;jj<=1;jj++)
        			{
        				if(ii!=0&&jj!=0&&j+jj>=0&&j+jj<=width-1&&i+ii>=0&&i+ii<=height-1)
        				{
        					if(colorArray[i+ii][j+jj]>MaxGray)
        					{
        						MaxGray=colorArray[i+ii][j+jj];
        					}
        				}
        			}
        		}
        		GrayDifarray[i][j]=Math.max(0, MaxGray-colorArray[i][j]);
        	}
        }
        
        //计算平均灰度
        long AveGray = 0;
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		AveGray+=GrayDifarray[i][j];
        	}
        }
        // With the mean as threshold, a pixel darker than some diagonal neighbour by at least the
        // average difference comes out black.
        AveGray = Math.round((AveGray+0.0)/(height*width));
        
        //二值化
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int GrayValue;
        		if(GrayDifarray[i][j]>=AveGray)
        		{
        			GrayValue=0;
        		}
        		else
        		{
        			GrayValue=255;
        		}
        		// autoCurt relies on this output holding only 0 and 255 in the blue channel, which
        		// is what GH_removeWhite reads.
        		old[i*width+j]=((255 << 24) | (GrayValue << 16) | (GrayValue << 8) | GrayValue);
        	}
        }
	}

	/**
	 * 去除图片四周颜色为白色的点
	 * @param bmp 需要处理的图片
	 */
	public static void GH_removeWhite(Bitmap bmp){
        // Marks the white area connected to the image's top, left and right edges as background
        // and turns every other pixel black; bmp must be mutable for setPixels.
        int height = bmp.getHeight();
        int width = bmp.getWidth();
        
        int[][] colorArray = new int[height][width];
        
        int[] old = new int[width*height];
        bmp.getPixels(old,0,width,0,0,width,height);
        
        //整合成数组形式，方便处理
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		// Only the blue channel is read: 255 counts as white, 0 as black, and 1 as already
        		// marked background, so any other value is never expanded and ends up black.
        		int rgb = old[i*width+j];
				int r = rgb&0xff;
        		colorArray[i][j] = r;
        	}
        }
        // numTemp counts the marks written in one pass; the do-while repeats passes until a pass
        // writes none.
        long numTemp = 0;
        do{
        	numTemp=0;
        	for(int i=0;i<=height-1;i++)
        	{
        		for(int j=0;j<=width-1;j++)
        		{
        			boolean IsOutPix=false;
        			// Only pixels still at 255 are examined, so pixels already marked 1 are not
        			// processed again, and each pass that marks anything lowers the number of 255
        			// pixels, which lets the loop end.
        			if(colorArray[i][j]==255)
        			{
        				int TopBorder=i;
        				int DownBorder=i;
        				int LeftBorder=j;
        				int RightBorder=j;
        				// Walks up through white pixels: a marked pixel means the run touches
        				// background, black ends the run, and reaching row 0 still in white also
        				// counts as background.
        				for(int i2=i;i2>=0;i2--)
        				{
        					if(colorArray[i2][j]==1)
        					{
        						IsOutPix = true;
        						TopBorder=i2+1;
        						break;
        					}
        					else if(colorArray[i2][j]==0)
        					{
        						TopBorder=i2+1;
        						break;
        					}
        					else if(i2==0)
        					{
        						IsOutPix=true;
        						TopBorder=0;
        						break;
        					}
        				}
        				// Walks down to the run's lower end, stopping at a marked pixel, at black
        				// or at the last row.
        				for(int i2=i;i2<=height-1;i2++)
        				{
        					if(colorArray[i2][j]==1)
        					{
        						IsOutPix = true;
        						DownBorder=i2-1;
        						break;
        					}
        					else if(colorArray[i2][j]==0)
        					{
        						DownBorder=i2-1;
        						break;
        					}
        					else if(i2==height-1)
        					{
        						DownBorder=height-1;
        						break;
        					}
        				}
        				for(int j2=j;j2>=0;j2--)
        				{
        					if(colorArray[i][j2]==1)
        					{
        						IsOutPix = true;
        						LeftBorder=j2+1;
        						break;
        					}
        					else if(colorArray[i][j2]==0)
        					{
        						LeftBorder=j2+1;
        						break;
        					}
        					else if(j2==0)
        					{
        						IsOutPix=true;
        						LeftBorder=0;
        						break;
        					}
        				}
        				for(int j2=j;j2<=width-1;j2++)
        				{
        					if(colorArray[i][j2]==1)
        					{
        						IsOutPix = true;
        						RightBorder=j2-1;
        						break;
        					}
        					else if(colorArray[i][j2]==0)
        					{
        						RightBorder=j2-1;
        						break;
        					}
        					else if(j2==width-1)
        					{
        						IsOutPix=true;
        						RightBorder=width-1;
        						break;
        					}
        				}		
        				// When any direction reached background, the whole horizontal and vertical
        				// white runs through the pixel are marked, which can let later pixels in
        				// the same pass reach background through them.
        				if(IsOutPix)
        				{
        					for(int j2=LeftBorder;j2<=RightBorder;j2++)
        					{
        						numTemp++;
        						colorArray[i][j2]=1;
        					}
        					for(int i2=TopBorder;i2<=DownBorder;i2++)
        					{
        						numTemp++;
        						colorArray[i2][j]=1;
        					}
        				}
        			}
        		}
        	}
        }while(numTemp!=0);
        // Only pixels marked as background become white; everything else, including white
        // areas enclosed by black, becomes black.
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		if(colorArray[i][j]==1)
        		{
        			old[i*width+j]=Color.WHITE;
        		}
        		else
        		{
        			old[i*width+j]=Color.BLACK;
        		}
        	}
        }
        
        bmp.setPixels(old, 0, width, 0, 0, width,height);
	}

	/**
	 * 去除图片四周颜色为白色的点,int[]形式
	 * @param old 像素数组
	 */
	private static void GH_removeWhite(int[] old,int height,int width){
        // Same background marking as the Bitmap overload, working in place on the caller's
        // row-major array with stride width.
        int[][] colorArray = new int[height][width];
        //整合成数组形式，方便处理
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int rgb = old[i*width+j];
				int r = rgb&0xff;
        		colorArray[i][j] = r;
        	}
        }
        long numTemp = 0;
        do{
        	numTemp=0;
        	for(int i=0;i<=height-1;i++)
        	{
        		for(int j=0;j<=width-1;j++)
        		{
        			boolean IsOutPix=false;
        			// As in the Bitmap overload, 255 means unvisited white, 0 black, and 1 marked
        			// background; autoCurt feeds it the 0/255 output of getColorDif.
        			if(colorArray[i][j]==255)
        			{
        				int TopBorder=i;
        				int DownBorder=i;
        				int LeftBorder=j;
        				int RightBorder=j;
        				for(int i2=i;i2>=0;i2--)
        				{
        					if(colorArray[i2][j]==1)
        					{
        						IsOutPix = true;
        						TopBorder=i2+1;
        						break;
        					}
        					else if(colorArray[i2][j]==0)
        					{
        						TopBorder=i2+1;
        						break;
        					}
        					else if(i2==0)
        					{
        						IsOutPix=true;
        						TopBorder=0;
        						break;
        					}
        				}
        				for(int i2=i;i2<=height-1;i2++)
        				{
        					if(colorArray[i2][j]==1)
        					{
        						IsOutPix = true;
        						DownBorder=i2-1;
        						break;
        					}
        					else if(colorArray[i2][j]==0)
        					{
        						DownBorder=i2-1;
        						break;
        					}
        					else if(i2==height-1)
        					{
        						DownBorder=height-1;
        						break;
        					}
        				}
        				for(int j2=j;j2>=0;j2--)
        				{
        					if(colorArray[i][j2]==1)
        					{
        						IsOutPix = true;
        						LeftBorder=j2+1;
        						break;
        					}
        					else if(colorArray[i][j2]==0)
        					{
        						LeftBorder=j2+1;
        						break;
        					}
        					else if(j2==0)
        					{
        						IsOutPix=true;
        						LeftBorder=0;
        						break;
        					}
        				}
        				for(int j2=j;j2<=width-1;j2++)
        				{
        					if(colorArray[i][j2]==1)
        					{
        						IsOutPix = true;
        						RightBorder=j2-1;
        						break;
        					}
        					else if(colorArray[i][j2]==0)
        					{
        						RightBorder=j2-1;
        						break;
        					}
        					else if(j2==width-1)
        					{
        						IsOutPix=true;
        						RightBorder=width-1;
        						break;
        					}
        				}		
        				if(IsOutPix)
        				{
        					for(int j2=LeftBorder;j2<=RightBorder;j2++)
        					{
        						numTemp++;
        						colorArray[i][j2]=1;
        					}
        					for(int i2=TopBorder;i2<=DownBorder;i2++)
        					{
        						numTemp++;
        						colorArray[i2][j]=1;
        					}
        				}
        			}
        		}
        	}
        }while(numTemp!=0);
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		if(colorArray[i][j]==1)
        		{
        			old[i*width+j]=Color.WHITE;
        		}
        		else
        		{
        			old[i*width+j]=Color.BLACK;
        		}
        	}
        }
	}
	
	/**
	 * 图像腐蚀，仅在isHoric为true时处理
	 * @param old 像素数组
	 * @return 总是true
	 */
	private static boolean BitmapErose(int[] old,int height,int width,boolean isHoric){   
        // The clone is a snapshot that all neighbour reads use, so a pixel turned white in this
        // pass does not make its neighbours turn white in the same pass.
        int[] newpix = old.clone();
        if(isHoric)
        {
	        // The outer rows and columns are skipped so the four neighbour reads stay inside the
	        // array. A pure black pixel becomes white when its left, right, upper or lower
	        // neighbour is pure white; other colours are left alone. With isHoric false nothing
	        // changes and true is still returned.
	        for(int i = 1; i <= height - 2; i ++)            // 水平方向	
	        {   
	        	int pColor1,qColor1,rColor1;
	        	int pred1,pgreen1,pblue1,qred1,qgreen1,qblue1,rred1,rgreen1,rblue1,qred2,qgreen2,qblue2;
	            int O = i;   
	            int P = i - 1;    
	            int Q = i;   
	            int R = i + 1;     
	            for(int j = 1; j <= width - 2; j ++)   
	        {  
	            // The centre colour is read from old, which only changes at this same index, so it
	            // still holds the value from before the pass.
	            int oColor1 = old[O*width+j];
				int red = (oColor1 >> 16) & 0xff;
				int green = (oColor1 >> 8) & 0xff;
				int blue = oColor1 & 0xff;
				if(blue==0&&green==0&&red==0)//只需调查黑点的周围
				{
		            // The four neighbours are left, right, up and down; only pure RGB white
		            // (255,255,255) counts, and alpha is ignored.
		            qColor1 = newpix[Q*width+j-1];
	    			qred1 = (qColor1 >> 16) & 0xff;
					qgreen1 = (qColor1 >> 8) & 0xff;
					qblue1 = qColor1 & 0xff;
		            qColor1 = newpix[Q*width+j+1];
	    			qred2 = (qColor1 >> 16) & 0xff;
					qgreen2 = (qColor1 >> 8) & 0xff;
					qblue2 = qColor1 & 0xff;
					pColor1 = newpix[P*width+j];
					pred1 = (pColor1 >> 16) & 0xff;
					pgreen1 = (pColor1 >> 8) & 0xff;
					pblue1 = pColor1 & 0xff;
	            	rColor1 = newpix[R*width+j];
	    			rred1 = (rColor1 >> 16) & 0xff;
					rgreen1 = (rColor1 >> 8) & 0xff;
					rblue1 = rColor1 & 0xff;
					// One white neighbour in any of the four directions is enough. E.g. a
					// one-pixel black line with white on both sides is removed entirely.
					if((qblue1==255&&qgreen1==255&&qred1==255)||
		            		(qblue2==255&&qgreen2==255&&qred2==255)||
		            		(pblue1==255&&pgreen1==255&&pred1==255)||
		            		(rblue1==255&&rgreen1==255&&rred1==255))
		            {
	            		old[O*width+j]=Color.WHITE;
		            }
				}
	        } 
	        }
        } 
        return true; 
    }
	
	/**
	 * 图像腐蚀，仅在isHoric为true时处理
	 * @param bitmap 需要处理的图片
	 * @return 总是true
	 */
	public static boolean BitmapErose(Bitmap bitmap,boolean isHoric){   
        // Same four-neighbour erosion as the int[] overload, run on a copy of the bitmap's pixels
        // and written back, so the bitmap must be mutable.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] old = new int[width*height];
        bitmap.getPixels(old,0,width,0,0,width,height);
        // Neighbour reads use this snapshot, so whitening does not spread further than one pixel
        // per call.
        int[] newpix = old.clone();
        if(isHoric)
        {
	        for(int i = 1; i <= height - 2; i ++)            // 水平方向	
	        {   
	        	int pColor1,qColor1,rColor1;
	        	int pred1,pgreen1,pblue1,qred1,qgreen1,qblue1,rred1,rgreen1,rblue1,qred2,qgreen2,qblue2;
	            int O = i;   
	            int P = i - 1;    
	            int Q = i;   
	            int R = i + 1;     
	            for(int j = 1; j <= width - 2; j ++)   
	        {  
	            int oColor1 = old[O*width+j];
				int red = (oColor1 >> 16) & 0xff;
				int green = (oColor1 >> 8) & 0xff;
				int blue = oColor1 & 0xff;
				if(blue==0&&green==0&&red==0)//只需调查黑点的周围
				{
		            qColor1 = newpix[Q*width+j-1];
	    			qred1 = (qColor1 >> 16) & 0xff;
					qgreen1 = (qColor1 >> 8) & 0xff;
					qblue1 = qColor1 & 0xff;
		            qColor1 = newpix[Q*width+j+1];
	    			qred2 = (qColor1 >> 16) & 0xff;
					qgreen2 = (qColor1 >> 8) & 0xff;
					qblue2 = qColor1 & 0xff;
					pColor1 = newpix[P*width+j];
					pred1 = (pColor1 >> 16) & 0xff;
					pgreen1 = (pColor1 >> 8) & 0xff;
					pblue1 = pColor1 & 0xff;
	            	rColor1 = newpix[R*width+j];
	    			rred1 = (rColor1 >> 16) & 0xff;
					rgreen1 = (rColor1 >> 8) & 0xff;
					rblue1 = rColor1 & 0xff;
					if((qblue1==255&&qgreen1==255&&qred1==255)||
		            		(qblue2==255&&qgreen2==255&&qred2==255)||
		            		(pblue1==255&&pgreen1==255&&pred1==255)||
		            		(rblue1==255&&rgreen1==255&&rred1==255))
		            {
	            		old[O*width+j]=Color.WHITE;
		            }
				}
	        } 
	        }
        } 
        
        // With isHoric false the unchanged pixels are still written back and true is returned.
        bitmap.setPixels(old, 0, width, 0, 0, width, height);
        return true; 
    }
	
	/**
	 * 去除图片左下角的抬头字符区域
	 * @param bitmap 需要处理的图片
	 */
	public static void GH_RemoveBlack(Bitmap bitmap){
        // Finds a solid black block, traces the black edge that encloses it, and then turns the
        // black lying outside that edge white; the result is written back, so the bitmap must be
        // mutable.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int[][] pixarray = new int[height][width];
        
        int[] old = new int[width*height];
        bitmap.getPixels(old,0,width,0,0,width,height);
        
        //整合成数组形式，方便处理
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int rgb = old[i*width+j];
				// Only the blue channel is read; the input is expected to hold only 0 and 255,
				// because 1 is used below as the mark for traced edge pixels.
				int r = rgb&0xff;
        		pixarray[i][j] = r;
        	}
        }
        
        boolean AllBlack=false;
        int baseX=0,baseY=0;
        // Scans from 20 pixels above and left of the centre toward the upper left, keeping every
        // 41x41 window (radius 20) inside the image. If no window qualifies, baseX and baseY stay
        // 0.
        for(int i=(height-1)/2-20;i>=20;i--)
        {
        	for(int j=(width-1)/2-20;j>=20;j--)
        	{
        		if(pixarray[i][j]==0)
        		{
        			AllBlack=true;
        			
        			Search2:
					for(int ii=-20;ii<=20;ii++)
					{
						for(int jj=-20;jj<=20;jj++)
						{
							// The first white pixel in the 41x41 window rejects this centre; a
							// window that is entirely black sets the base point.
							if(pixarray[i+ii][j+jj]==255)
							{
								AllBlack=false;
								break Search2;
							}
						}
					}
					
	        		if(AllBlack)
	        		{
	        			baseX=j;
	        			baseY=i;
	        			break;
	        		}
        		}
        		else
        		{
        			AllBlack=false;
        		}
        	}
        	if(AllBlack)
        		break;
        }        
        
        List<Long> TempList = new ArrayList<Long>();
        int searchX;
        // Walks left along the base row to the first white pixel; the pixel just to its right is
        // the black edge pixel where tracing starts.
        for(searchX=baseX;searchX>=0;searchX--)
        {
        	if(pixarray[baseY][searchX]==255)
        	{
        		// Positions are packed as row*10000+column. E.g. row 12, column 345 is stored as
        		// 120345; unpacking by /10000 and %10000 only holds while the column is below
        		// 10000.
        		TempList.add(baseY*(long)10000+searchX+1);
        		break;
        	}
        }
        // searchX below 0 means the base row is black all the way to column 0, so tracing starts
        // at the left border pixel of that row.
        if(searchX<0)
        {
        	findNextpix(baseY,0,pixarray,width,height,TempList);
        }
        
        // TempList acts as a growing queue: size() is read again on every step, so neighbours
        // added by findNextpix are visited in the order they were found.
        for(int index=0;index<TempList.size();index++)
        {
        	long longTemp=TempList.get(index);
        	int BlackX=(int)(longTemp/10000);
        	int BlackY=(int)(longTemp%10000);
        	findNextpix(BlackX,BlackY,pixarray,width,height,TempList);
        	
        }
        // Each row is handled on its own, so going from the bottom row upward gives the same
        // result as going from the top.
        for(int i=height-1;i>=0;i--)
        {
        	boolean IsInHumanImg=false;
        	for(int j=0;j<=width-1;j++)
        	{
        		// Outside the traced edge, unmarked pixels become white (including black ones),
        		// while a marked pixel becomes black and, when it is followed by black, starts the
        		// inside state.
        		if(!IsInHumanImg)
        		{
        			if(pixarray[i][j]==1)
        			{
        				pixarray[i][j]=0;
        				if(j<width-1)
        				{
        					if(pixarray[i][j+1]==0)
                			{
        						IsInHumanImg=true;
                			}
        				}
        			}
        			else
        			{
        				pixarray[i][j]=255;
        			}
        		}
        		else
        		{
        			// Inside, unmarked pixels keep their value, and a marked pixel followed by
        			// white returns to the outside state, so black regions enclosed by the traced
        			// edge survive.
        			if(pixarray[i][j]==1)
        			{
        				pixarray[i][j]=0;
        				if(j<width-1)
        				{
        					if(pixarray[i][j+1]==255)
                			{
        						IsInHumanImg=false;
                			}
        				}
        			}
        		}
        	}
        }
        
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int i2 = pixarray[i][j];
        		// Pixels are written back as opaque grey with equal channels, which is 0 or 255
        		// when the input held only those values.
        		old[i*width+j]=((255 << 24) | (i2 << 16) | (i2 << 8) | i2);
        	}
        }
        bitmap.setPixels(old, 0, width, 0, 0, width,height);
	}

	/**
	 * 去除图片左下角的抬头字符区域,int数组形式
	 * @param old 像素数组
	 */
	private static void GH_RemoveBlack(int[] old,int height,int width){
        
        // Same block search, edge tracing and row sweep as the Bitmap overload, working in place
        // on the caller's row-major array with stride width.
        int[][] pixarray = new int[height][width];
        
        //整合成数组形式，方便处理
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int rgb = old[i*width+j];
				int r = rgb&0xff;
        		pixarray[i][j] = r;
        	}
        }
        
        boolean AllBlack=false;
        int baseX=0,baseY=0;
        // The 41x41 window around each candidate stays inside the array because i and j never go
        // below 20 or past the centre minus 20.
        for(int i=(height-1)/2-20;i>=20;i--)
        {
        	for(int j=(width-1)/2-20;j>=20;j--)
        	{
        		if(pixarray[i][j]==0)
        		{
        			AllBlack=true;
        			
        			Search2:
					for(int ii=-20;ii<=20;ii++)
					{
						for(int jj=-20;jj<=20;jj++)
						{
							if(pixarray[i+ii][j+jj]==255)
							{
								AllBlack=false;
								break Search2;
							}
						}
					}
					
	        		if(AllBlack)
	        		{
	        			baseX=j;
	        			baseY=i;
	        			break;
	        		}
        		}
        		else
        		{
        			AllBlack=false;
        		}
        	}
        	if(AllBlack)
        		break;
        }        
        
        // Seeds are packed as row*10000+column and the list grows as findNextpix appends
        // neighbours.
        List<Long> TempList = new ArrayList<Long>();
        int searchX;
        for(searchX=baseX;searchX>=0;searchX--)
        {
        	if(pixarray[baseY][searchX]==255)
        	{
        		TempList.add(baseY*(long)10000+searchX+1);
        		break;
        	}
        }
        if(searchX<0)
        {
        	findNextpix(baseY,0,pixarray,width,height,TempList);
        }
        
        // Each entry is unpacked into row (BlackX) and column (BlackY) before its neighbours are
        // traced.
        for(int index=0;index<TempList.size();index++)
        {
        	long longTemp=TempList.get(index);
        	int BlackX=(int)(longTemp/10000);
        	int BlackY=(int)(longTemp%10000);
        	findNextpix(BlackX,BlackY,pixarray,width,height,TempList);
        	
        }
        // After this sweep, every marked pixel is 0 and every other pixel is 0 or 255, so
        // GH_GetPosition again sees only black and white.
        for(int i=height-1;i>=0;i--)
        {
        	boolean IsInHumanImg=false;
        	for(int j=0;j<=width-1;j++)
        	{
        		if(!IsInHumanImg)
        		{
        			if(pixarray[i][j]==1)
        			{
        				pixarray[i][j]=0;
        				if(j<width-1)
        				{
        					if(pixarray[i][j+1]==0)
                			{
        						IsInHumanImg=true;
                			}
        				}
        			}
        			else
        			{
        				pixarray[i][j]=255;
        			}
        		}
        		else
        		{
        			if(pixarray[i][j]==1)
        			{
        				pixarray[i][j]=0;
        				if(j<width-1)
        				{
        					if(pixarray[i][j+1]==255)
                			{
        						IsInHumanImg=false;
                			}
        				}
        			}
        		}
        	}
        }
        
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int i2 = pixarray[i][j];
        		old[i*width+j]=((255 << 24) | (i2 << 16) | (i2 << 8) | i2);
        	}
        }
	}
	
	/**
	 * 扩散算法
	 * @param BlackX 起点行坐标
	 * @param BlackY 起点列坐标
	 * @param pixarray 像素数组
	 * @param width 宽度
	 * @param height 高度
	 * @param TempList 待扩散的点列表
	 */
	public static void findNextpix(int BlackX,int BlackY,int[][] pixarray,int width,int height,List<Long> TempList){
		// BlackX is the row index and BlackY the column; the pixel is marked 1 first, which makes
		// validpix reject it from then on.
		pixarray[BlackX][BlackY]=1;
		for(int ii=-1;ii<=1;ii++)
		{
			for(int jj=-1;jj<=1;jj++)
			{
				// All 8 neighbours inside the image are checked, with the pixel itself skipped.
				if(!(ii==0&&jj==0)&&BlackX+ii>=0&&BlackX+ii<=height-1&&BlackY+jj>=0&&BlackY+jj<=width-1)
				{
					if(validpix(BlackX+ii,BlackY+jj,pixarray,width,height))
					{
						// Uses the same row*10000+column packing that GH_RemoveBlack unpacks.
						long longTemp=(BlackX+ii)*(long)10000+BlackY+jj;
						// The contains check stops a pixel from being queued twice before it gets
						// marked; it scans the whole list each time.
						if(!TempList.contains(longTemp))
						{
							TempList.add(longTemp);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Accepts only pure black (0) pixels that lie on the edge of the black area: either on the
	 * image border or with at least one white 8-neighbour, so tracing follows the black-white
	 * boundary and not the black interior.
	 */
	public static boolean validpix(int BlackX,int BlackY,int[][] pixarray,int width,int height){
		boolean boolTemp=false;
		if(pixarray[BlackX][BlackY]==0)
		{
			// Border pixels are accepted before the neighbour loop, which keeps the neighbour
			// reads below inside the array.
			if(BlackY==0||BlackY==width-1||BlackX==0||BlackX==height-1)
			{
				boolTemp=true;
			}
			else
			{
				// A marked neighbour (1) does not count; only an actual 255 qualifies the pixel.
				Search2:
				for(int ii=-1;ii<=1;ii++)
				{
					for(int jj=-1;jj<=1;jj++)
					{
						if(!(ii==0&&jj==0)&&pixarray[BlackX+ii][BlackY+jj]==255)
						{
							boolTemp=true;
							break Search2;
						}
					}
				}
			}
		}
		return boolTemp;
	}

	/**
	 * 根据图像去除黑色背景后的图像大小位置信息，获取到黑色背景的大小及位置信息
	 * @param bitmap 处理后的图片
	 * @param myMidPoint 人脸中点，可为null
	 * @return {left, top, width, height}
	 */	
	public static int[] GH_GetPosition(Bitmap bitmap,PointF myMidPoint){
        // Reads the blue channel as black (0) or not and derives a 358:441 box {left, top, width,
        // height} from the black area near the top; the box is not clamped to the image.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int[][] colorArray = new int[height][width];
        
        int[] old = new int[width*height];
        bitmap.getPixels(old,0,width,0,0,width,height);
        
        //整合成数组形式，方便处理
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int rgb = old[i*width+j];
				int r = rgb&0xff;
        		colorArray[i][j] = r;
        	}
        }
        
        double ratio;
      	ratio=1.5;
        
        boolean Isfound=false;
        //未找到时为height
        int Ylocal=height;
        // Ylocal becomes the first row from the top that holds more than 20 black pixels in a row,
        // i.e. a run of at least 21. Shorter runs reset at any non-black pixel.
        for(int i=0;i<=height-1;i++)
        {
        	int numTemp=0;
        	for(int j=0;j<=width-1;j++)
        	{
        		if(colorArray[i][j]==0)
        		{
        			numTemp++;
        			// Once a row qualifies, both loops stop, so later rows are not checked.
        			if(numTemp>20)
        			{
        				Ylocal=i;
        				Isfound=true;
        				break;
        			}
        		}
        		else
        		{
        			numTemp=0;
        		}
        	}
        	if(Isfound)
        		break;
        }
        int GHLeft,GHWidth,GHTop,GHHeight,Yinterval,tempWidth;
        int LeftXlocal=width-1;
        int RightXlocal=0;
        // Takes the leftmost and rightmost black columns over at most 201 rows from Ylocal. A row
        // with no black gives j=width for the left scan and j=-1 for the right scan, which leave
        // the bounds unchanged.
        Yinterval=Math.min(Ylocal+200,height-1);
        for(int i=Ylocal;i<=Yinterval;i++)
        {
        	int j;
        	for(j=0;j<=width-1;j++)
        	{
        		if(colorArray[i][j]==0)
        			break;
        	}
        	if(j<LeftXlocal)
        	{
        		LeftXlocal=j;
        	}
        	
        	for(j=width-1;j>=0;j--)
        	{
        		if(colorArray[i][j]==0)
        			break;
        	}
        	if(j>RightXlocal)
        	{
        		RightXlocal=j;
        	}
        } 
        
        // When no row qualified, the span loop never runs and tempWidth comes out as 2-width, so
        // the box size is not positive.
        tempWidth=RightXlocal-LeftXlocal+1;
        int GHmidX=(int) Math.round((RightXlocal+LeftXlocal)/2.0);
        
        // The box is 1.5 times the black span, centred on it, with height from the 358:441 ratio.
        // E.g. span 100 gives width 150 and height round(184.78)=185.
        GHWidth=(int) Math.round(tempWidth*ratio);
        GHLeft = GHmidX-GHWidth/2;
        GHHeight=(int) Math.round(GHWidth*441/358.0);
        // The top is placed a fixed 14 pixels above the first qualifying row.
        GHTop = Ylocal-14;
        
        //根据人脸中点调整顶部位置
        if (myMidPoint != null && myMidPoint.y != 0 && (GHTop + GHHeight - myMidPoint.y) < (GHHeight * 207 / 441))
        {
        	// When the face midpoint lies closer to the box bottom than 207/441 of its height, the
        	// box is moved so that the bottom lies 208/441 of the height below the midpoint. E.g.
        	// height 185: the test uses 86 in integer division, and the new bottom is mid.y +
        	// 87.26.
        	GHTop = Math.round(myMidPoint.y + GHHeight * 208 / 441F - GHHeight);
		}
        int[] result={GHLeft,GHTop,GHWidth,GHHeight};
        return result;
	}

	/**
	 * 根据图像去除黑色背景后的图像大小位置信息，获取到黑色背景的大小及位置信息，方法重载
	 * @param old 像素数组
	 * @return {left, top, width, height}
	 */	
	public static int[] GH_GetPosition(int[] old,int height,int width){
        // Same box derivation as the Bitmap overload, but the top offset scales with the box
        // height and the box is pushed back inside the image.
        int[][] colorArray = new int[height][width];
        //整合成数组形式，方便处理
        for(int i=0;i<=height-1;i++)
        {
        	for(int j=0;j<=width-1;j++)
        	{
        		int rgb = old[i*width+j];
				int r = rgb&0xff;
        		colorArray[i][j] = r;
        	}
        }    
        boolean Isfound=false;
        //未找到时为height
        int Ylocal=height;
        for(int i=0;i<=height-1;i++)
        {
        	int numTemp=0;
        	for(int j=0;j<=width-1;j++)
        	{
        		if(colorArray[i][j]==0)
        		{
        			numTemp++;
        			if(numTemp>20)
        			{
        				Ylocal=i;
        				Isfound=true;
        				break;
        			}
        		}
        		else
        		{
        			numTemp=0;
        		}
        	}
        	if(Isfound)
        		break;
        }
        int GHLeft,GHWidth,GHTop,GHHeight,Yinterval,tempWidth;
        int LeftXlocal=width-1;
        int RightXlocal=0;
        // The span uses at most 201 rows starting at Ylocal, clipped at the last row.
        Yinterval=Math.min(Ylocal+200,height-1);
        for(int i=Ylocal;i<=Yinterval;i++)
        {
        	int j;
        	for(j=0;j<=width-1;j++)
        	{
        		if(colorArray[i][j]==0)
        			break;
        	}
        	if(j<LeftXlocal)
        	{
        		LeftXlocal=j;
        	}
        	
        	for(j=width-1;j>=0;j--)
        	{
        		if(colorArray[i][j]==0)
        			break;
        	}
        	if(j>RightXlocal)
        	{
        		RightXlocal=j;
        	}
        } 
        
        tempWidth=RightXlocal-LeftXlocal+1;
        int GHmidX=(int) Math.round((RightXlocal+LeftXlocal)/2.0);
        float ratio;

      	ratio=1.5f;
        
        GHWidth=Math.round(tempWidth*ratio);
        GHLeft = GHmidX-GHWidth/2;
        GHHeight=(int) Math.round(GHWidth*441/358.0);
        // The offset above the first black row is 14/441 of the box height in integer arithmetic.
        // E.g. height 185 gives 2590/441 = 5 pixels.
        GHTop = Ylocal-GHHeight*14/441;
        // A box reaching past the bottom or right edge is moved to end one pixel inside; a
        // negative top or left is then set to 0, so a box larger than the image still overflows on
        // the far side.
        if(GHTop+GHHeight>height)
        {
        	GHTop=height-GHHeight-1;
        }
        if(GHTop<0)
        {
        	GHTop=0;
        }
        if(GHLeft+GHWidth>width)
        {
        	GHLeft=width-GHWidth-1;
        }
        if(GHLeft<0)
        {
        	GHLeft=0;
        }
        int[] result={GHLeft,GHTop,GHWidth,GHHeight};
        return result;
	}

	/**
	 * IDCard证件图片自动裁切
	 * @param src 原始父图片
	 * @return 裁切后的图像
	 */
	public static Bitmap autoCurt(Bitmap src) {
		int heightS;
		int widthS;

		if (src == null) {
			return null;
		}
		heightS = src.getHeight();
		widthS = src.getWidth();

		//根据宽高比确定缩小后图像大小
		int BmpH, BmpW;
		// Inputs wider than 358:441 get height 441 and a proportional width, others width 358, so
		// the reduced image covers at least 358x441. The product is integer-divided before
		// rounding. E.g. 1000x1000 becomes 441x441 with BmpScale 1000/441, about 2.27.
		if (widthS / 358F > heightS / 441F) {
			BmpH = 441;
			// The product is computed in ints, so the size is truncated before Math.round. E.g. a
			// 3000x4000 source takes the else branch: 358*4000/3000 = 477, with BmpScale 3000/358,
			// about 8.38.
			BmpW = Math.round(BmpH * widthS / heightS);
		} else {
			BmpW = 358;
			BmpH = Math.round(BmpW * heightS / widthS);
		}

		//记录缩放比例
		float BmpScale = (widthS + 0.0f) / BmpW;
		// The reduced copy is used only for analysis; the final crop is taken from src at full
		// resolution.
		Bitmap Ordbmp = PicUtils.zoomBitmap(src, BmpW, BmpH);

		int heightTemp = Ordbmp.getHeight();
		int widthTemp = Ordbmp.getWidth();

		int[] old = new int[widthTemp * heightTemp];
		// The pipeline below works in place on this array, and its order matters: thresholding
		// produces the 0/255 values that background marking expects, and the black-block search
		// and position step expect the white background and black shapes produced before them.
		Ordbmp.getPixels(old, 0, widthTemp, 0, 0, widthTemp, heightTemp);

		//极大值法二值化
		PicUtils.getColorDif(old, heightTemp, widthTemp);
		//去除四周白色背景
		PicUtils.GH_removeWhite(old, heightTemp, widthTemp);
		//腐蚀
		PicUtils.BitmapErose(old, heightTemp,widthTemp,true);
		//去除四周黑色背景
		PicUtils.GH_RemoveBlack(old, heightTemp, widthTemp);
		//裁切相关数据获取
		int[] result = PicUtils.GH_GetPosition(old, heightTemp, widthTemp);

		// The pixels were already copied into old, so the reduced bitmap is no longer needed,
		// unless zoomBitmap handed back src itself.
		if (Ordbmp != src) {
			// Both the position box and the pixel array are already held, so the reduced bitmap is
			// freed here.
			Ordbmp.recycle();
		}
		int GHLeft = result[0];
		int GHTop = result[1];
		int GHWidth = result[2];
		int GHHeight = result[3];

		// The box is scaled by BmpScale. E.g. 150x185 at scale 8.38 gives a 1257x1550 source crop.
		int cropWidth = Math.round(GHWidth * BmpScale);
		int cropHeight = Math.round(GHHeight * BmpScale);
		// The box is mapped back to source pixels with BmpScale; one reaching past the right or
		// bottom edge of the source, or an empty one (no black area found), yields null.
		if (cropWidth <= 0 || cropHeight <= 0
				|| GHLeft * BmpScale + cropWidth > widthS-1 || GHTop * BmpScale + cropHeight > heightS-1) {
			return null;
		}
		//按照系数裁切原图像
		Bitmap cropBitmap = Bitmap.createBitmap(src, Math.round(GHLeft * BmpScale), Math.round(GHTop * BmpScale),
				cropWidth, cropHeight, null, false);
		//拉伸到358*441
		Bitmap bitmap = PicUtils.zoomBitmap(cropBitmap, 358, 441);
		// The crop is freed once the 358x441 copy has been made from it.
		cropBitmap.recycle();
		return bitmap;
	}

	/**
	 * IDCard证件图片自动裁切，通过人脸识别控制(与autoCurt的最大不同在于，通过人脸识别裁切的图片裁切大小与人脸宽度有关)
	 * @param src 原始父图片
	 * @return 裁切后的图像
	 */
	public static Bitmap autoCurtHead(Bitmap src) {
		int heightS;
		int widthS;

		if (src == null) {
			return null;
		}
		heightS = src.getHeight();
		widthS = src.getWidth();
		int BmpH, BmpW;

		//根据宽长比确定缩放大小
		if (widthS / 358F > heightS / 441F) {
			BmpH = 441;
			BmpW = Math.round(BmpH * widthS / heightS);
		} else {
			BmpW = 358;
			BmpH = Math.round(BmpW * heightS / widthS);
		}

		//缩放比例
		float BmpScale = (widthS + 0.0f) / BmpW;

		Bitmap Ordbmp = PicUtils.zoomBitmap(src, BmpW, BmpH);
		// FaceDetector.findFaces works on RGB_565 bitmaps, so a mutable RGB_565 copy of the
		// reduced image is made for detection only.
		Bitmap eyeBitmap = Ordbmp.copy(Bitmap.Config.RGB_565, true);

		//眼睛位置定位
		FaceDetector.Face[] myFace = new FaceDetector.Face[1];
		// Detector sized to the reduced image with at most one face, so the loop below runs at
		// most once, and coordinates come back in reduced-image pixels.
		FaceDetector myFaceDetect = new FaceDetector(BmpW, BmpH, 1);
		PointF myMidPoint = null;
		float eyesDistance = 0;
		// Returns the number of faces found and fills myFace from index 0.
		int numberOfFaceDetected = myFaceDetect.findFaces(eyeBitmap, myFace);
		Log.d("numberOfFaceDetected",numberOfFaceDetected+"");
		// With maxFaces 1, the last face read is the only one that can be found.
		for (int i = 0; i < numberOfFaceDetected; i++) {
			FaceDetector.Face face = myFace[i];
			myMidPoint = new PointF();
			face.getMidPoint(myMidPoint);
			eyesDistance = face.eyesDistance();
		}
		eyeBitmap.recycle();

		int heightTemp = Ordbmp.getHeight();
		int widthTemp = Ordbmp.getWidth();
		// With no face, or a zero eye distance, no box is derived and null is returned.
		if (myMidPoint == null || eyesDistance <= 0) return null;//未检测到人脸则中断

		//根据眼睛位置信息，获取合适的证件照裁切范围
		int yLocal = Math.round(myMidPoint.y);
		int xLocal = Math.round(myMidPoint.x);

		// Twice the distance from the midpoint to the nearer side is the widest box centred on the
		// face that fits. E.g. width 358 and x 150 give 300.
		int maxWidth = Math.min(widthTemp - xLocal, xLocal) * 2;

		// The box width is about 4.32 eye distances. E.g. eye distance 40 gives round(172.9)=173,
		// and height round(173*441/358.0)=213.
		int GHWidth = Math.round(eyesDistance * 5 * 358 / 414f);
		// 裁切宽度不超过以人脸中点为中心所能容纳的最大宽度
		if (GHWidth > maxWidth)
			GHWidth = maxWidth;

		// Because the width never exceeds 2*xLocal, half of it is at most xLocal, so the left edge
		// is never negative.
		int GHLeft = xLocal - (GHWidth / 2);
		int GHHeight = (int) Math.round(GHWidth * 441 / 358.0);
		// The top sits 2.5 eye distances above the face midpoint, e.g. 100 pixels for eye distance
		// 40.
		int GHTop = Math.round(yLocal - eyesDistance * 2.5f);
		// A box taller than the reduced image ends up with top 0 and then fails the bottom check
		// below.
		if (GHTop + GHHeight > heightTemp) GHTop = heightTemp - GHHeight - 1;
		if (GHTop < 0) GHTop = 0;

		// All later steps work from the stored numbers and src, so the reduced bitmap can be freed
		// here unless it is src itself.
		if (Ordbmp != src) Ordbmp.recycle();

		int cropWidth = Math.round(GHWidth * BmpScale);
		int cropHeight = Math.round(GHHeight * BmpScale);
		// Only the right and bottom edges of the scaled box are checked against the source; a box
		// that does not fit gives null.
		if (GHLeft * BmpScale + cropWidth > widthS-1 || GHTop * BmpScale + cropHeight > heightS-1) {
			return null;
		}
		Bitmap cropBitmap = Bitmap.createBitmap(src, Math.round(GHLeft * BmpScale), Math.round(GHTop * BmpScale),
				cropWidth, cropHeight, null, false);
		// The source crop is stretched to exactly 358x441 and then freed, leaving only the
		// returned copy.
		Bitmap bitmap = PicUtils.zoomBitmap(cropBitmap, 358, 441);
		cropBitmap.recycle();
		return bitmap;
	}

}
