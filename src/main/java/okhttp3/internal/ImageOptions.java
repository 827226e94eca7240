package okhttp3.internal;

public class ImageOptions extends xk<ImageOptions> {
	
	private static ImageOptions sharedOptions;
	
	public static ImageOptions getDefaults() {
		
		if(sharedOptions == null) {
			ImageOptions options = (ImageOptions) new ImageOptions().b();
			options.a();
			sharedOptions = options;
		}
		
		return sharedOptions;
	}
	
	public static ImageOptions withOption(com.bumptech.glide.load.g option) {
		return new ImageOptions().a(option);
	}
	
	public static ImageOptions withType(Class<?> type) {
		return new ImageOptions().a(type);
	}
	
	public static ImageOptions withTransformation(cf transformation) {
		return new ImageOptions().a(transformation);
	}
	
}
