/*
 * Holds an AWT image with its width, height and pixels, which the constructor extracts once with a
 * PixelGrabber; the getters return those stored values.
 */
package lanvitor.games.javaders.image;

import java.applet.Applet;
import java.awt.Image;
import java.awt.image.PixelGrabber;

/*******************************************************************************
This class just stores an image, its dimensions and the pixels in it's top level
form.
*******************************************************************************/

public class PixelImage
{
    /**
     * Shared instance used only as the ImageObserver that getWidth and getHeight require.
     */
    private static Applet applet=new Applet();
    private Image         image=null;
    private int           pixels[]=null;
    private int           height=0;
    private int           width=0;

    public PixelImage(Image image)
                        throws Exception
    {
        this.image=image;

        // Returns -1 while the size is still unknown, so the image must already be loaded when it
        // is passed in.
        width=image.getWidth(applet);
        height=image.getHeight(applet);

        pixels=new int[width*height];

        // Rows are packed width ints apart from offset 0, so pixel (x,y) is at index y*width+x;
        // e.g. (3,2) in a 10-wide image is index 23.
        PixelGrabber pixelgrabber=new PixelGrabber(image,0,0,width,height,
                                                   pixels,0,width);

        pixelgrabber.grabPixels();
    }

    public int getHeight()
    {
        return height;
    }

    public Image getImage()
    {
        return image;
    }

    public int[] getImagePixels()
    {
        return pixels;
    }

    public int getWidth()
    {
        return width;
    }

    private void setHeight(int height)
    {
        this.height=height;
    }

    private void setImage(Image image)
    {
        this.image=image;
    }

    private void setWidth(int width)
    {
        this.width=width;
    }
}
