package torretro.meditation.music.app.bean;

/**
 * Plain holder for one meditation row; all fields are strings, including the id, star count and
 * duration.
 */
public class Meditationbean {

	/**
	 * Stored as text here but written to an INTEGER PRIMARY KEY column, so it should hold digits.
	 */
	private String mantraID;
	private String mantraTitle;
	private String cellImageName;
	private String detailImageName;
	private String audioName;
	private String timeStamp;
	/**
	 * Expected to be "1" to "5"; ListDataAdapter compares it by string equality and throws if it
	 * is null.
	 */
	private String starCount;
	private String duration;


	/**
	 * Parameter order matches the DatabaseHandler column order, which getContact relies on
	 * positionally.
	 */
	public Meditationbean(String mantraID, String mantraTitle,
			String imageName, String detailImageName, String audioName, String timeStamp,
			String starCount, String duration) {

		this.mantraID = mantraID;
		this.mantraTitle = mantraTitle;
		this.cellImageName = imageName;
		this.detailImageName = detailImageName;
		this.audioName = audioName;
		this.timeStamp = timeStamp;
		this.starCount = starCount;
		this.duration = duration;
	}

	/**
	 * Leaves every field null; getAllContacts fills them through the setters.
	 */
	public Meditationbean() {
	}

	/**
	 * @return the mantraID
	 */
	public String getMantraID() {
		return mantraID;
	}

	/**
	 * @param mantraID
	 *            the mantraID to set
	 */
	public void setMantraID(String mantraID) {
		this.mantraID = mantraID;
	}

	/**
	 * @return the mantraTitle
	 */
	public String getMantraTitle() {
		return mantraTitle;
	}

	/**
	 * @param mantraTitle
	 *            the mantraTitle to set
	 */
	public void setMantraTitle(String mantraTitle) {
		this.mantraTitle = mantraTitle;
	}

	/**
	 * @return the cell imageName
	 */
	public String getImageName() {
		// Returns the list cell image, not the detail image, which has its own getter.
		return cellImageName;
	}

	/**
	 * @param imageName
	 *            the cell imageName to set
	 */
	public void setImageName(String imageName) {
		this.cellImageName = imageName;
	}

	/**
	 * @return the audioName
	 * 
	 */
	public String getAudioName() {
		return audioName;
	}

	/**
	 * @param audioName
	 *            the audioName to set
	 */
	public void setAudioName(String audioName) {
		this.audioName = audioName;
	}

	/**
	 * @return the timeStamp
	 * 
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * @param timeStamp
	 *            the timeStamp to set
	 */
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * @return the duration
	 * 
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @return the detailImageName
	 */
	public String getDetailImageName() {
		return detailImageName;
	}
	
	/**
	 * @param detailImageName the detailImageName to set
	 */
	public void setDetailImageName(String detailImageName) {
		this.detailImageName = detailImageName;
	}
	
	/**
	 * @return the starCount
	 */
	public String getStarCount() {
		return starCount;
	}
	
	/**
	 * @param starCount the starCount to set
	 */
	public void setStarCount(String starCount) {
		this.starCount = starCount;
	}
	

}
