package lanvitor.games.javaders.image;

/*******************************************************************************
Class to store sprites, sprites may consist of a number of images so put them
in a pixel image list.
*******************************************************************************/

public class SpriteGraphic
{
    String      id=null;
    PixelImage  pixelImages[]=null;
    int         width=0;
    int         height=0;

    /**
     * Every frame must have the same size as the first. A null array or an empty array fails on
     * the first index access.
     */
    public SpriteGraphic(String id,PixelImage pixelImages[])
                            throws Exception
    {
        this.id=id;
        this.pixelImages=pixelImages;

        //
        // Store pixel image size from first image and check more against this
        //
        width=pixelImages[0].getWidth();
        height=pixelImages[0].getHeight();

        // Starts at 1 because frame 0 set the reference size.
        for(int counter=1;counter<pixelImages.length;counter++)
        {
            if(width!=pixelImages[counter].getWidth() || height!=pixelImages[counter].getHeight())
            {
                throw new Exception("Pixel size mismatch for sprite");
            }
        }
    }

    public int getHeight()
    {
        return height;
    }

    public String getID()
    {
        return id;
    }

    public PixelImage[] getPixelImages()
    {
        return pixelImages;
    }

    public int getWidth()
    {
        return width;
    }
}
