package okhttp3.internal;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;

public class ImageOptions extends BaseRequestOptions<ImageOptions> {
	
	private static ImageOptions sharedOptions;
	
	public static ImageOptions getDefaults() {
		
		if(sharedOptions == null) {
			ImageOptions options = new ImageOptions().clone();
			options.lock();
			sharedOptions = options;
		}
		
		return sharedOptions;
	}
	
	public static ImageOptions withOption(Key option) {
		return new ImageOptions().signature(option);
	}
	
	public static ImageOptions withType(Class<?> type) {
		return new ImageOptions().decode(type);
	}
	
	public static ImageOptions withTransformation(Transformation<Bitmap> transformation) {
		return new ImageOptions().transform(transformation);
	}
	
}
