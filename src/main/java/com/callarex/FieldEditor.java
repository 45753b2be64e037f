/*
 * Runs a Swing editor for a top-down field made of a textured square-mesh landscape and a list of
 * placed objects. Mouse, key, menu, button and combo events arrive in the listener methods, which
 * change cell or object state and then call draw, which renders everything into an off-screen
 * buffer and copies it onto the center panel. World and screen coordinates are linked by
 * calcX/calcY and their inverses, all driven by the shared origin offset x0,y0 and scale dx,dy.
 * The cell and object edits first call prepareUndo, which snapshots objects and landscape together
 * so undo restores both. Data is read from and written to a tagged text file, and the landscape
 * can be exported as an image.
 */
package com.callarex;

import com.ZBuffer;
import com.components.DoubleTextField;
import com.data.DrawObject;
import com.data.LineData;
import com.data.Point3D;
import com.data.Polygon3D;
import com.data.SquareMesh;
import com.panels.ValuePair;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileFilter;

/**
 * One instance listens to every control it builds, so actionPerformed, keyPressed and
 * itemStateChanged tell events apart by comparing the event source with the stored component
 * fields.
 */
public class FieldEditor extends Editor implements MouseListener, MouseWheelListener,MouseMotionListener, MenuListener,KeyListener,ActionListener,ItemListener,PropertyChangeListener{

	/**
	 * Drawing-area size in pixels; saveImage temporarily replaces HEIGHT with the exported image
	 * height, which is why calcY and invertY read this field instead of a constant.
	 */
	int HEIGHT = 600;
	int WIDTH = 900;
	/**
	 * Widths of the right column and bottom strip, added to the drawing area to size the window.
	 */
	int RIGHT_BORDER = 200;
	int BOTTOM_BORDER=200;
	/**
	 * Off-screen image the view is rendered into before it is copied to the center panel; its size
	 * is fixed at WIDTH x HEIGHT when the editor is built.
	 */
	BufferedImage buf = null;
	private JPanel bottom;
	String VERSION = "Field Editor";
	private JPanel center;
	Color BACKGROUND_COLOR = Color.BLACK;
	private Graphics2D graph;
	private JMenuBar jmb;
	private JMenuItem jmt_save_data;
	private JMenuItem jmt_load_data;
	private JMenuItem jmt_landscape;
	private JMenuItem jmt_undo;
	private SquareMesh landscape;
	/**
	 * Placed DrawObject entries; null until data is loaded or a first object is added, so each
	 * method that walks it checks for null first.
	 */
	private Vector objects = null;
	/**
	 * Undo snapshots; prepareUndo pushes one entry onto each stack and undo pops one from each, so
	 * both stacks keep the same depth and their tops belong to the same moment.
	 */
	Stack oldObjects = new Stack();
	Stack oldLandscapes = new Stack();
	/**
	 * Undo depth limit; when a stack holds this many snapshots, prepareUndo drops the oldest one.
	 */
	int MAX_STACK_SIZE = 10;
	/**
	 * Screen position of the world origin: calcX adds x0 pixels from the left edge, and calcY puts
	 * the origin y0 pixels up from the bottom edge.
	 */
	int x0 = 200;
	int y0 = 200;
	/**
	 * World units per screen pixel. zoom and saveImage are the only places that assign them, and
	 * both set dx and dy to the same value.
	 */
	double dx = 1;
	double dy = 1;
	/**
	 * Pixels the view shifts for each arrow key press or wheel notch.
	 */
	int deltax = 10;
	int deltay = 10;
	JFileChooser fc = new JFileChooser();
	/**
	 * Folder the file chooser opens in; updated after a load, a save or a dropped file.
	 */
	File currentDirectory = null;

	private BufferedImage worldImages[];
	private BufferedImage objectImages[];
	private JComboBox chooseCellTexture;
	private JButton chooseCellPanelTexture;
	private JLabel cellTextureLabel;
	private JButton change_cell;
	private JButton deselectAllCells;
	private JPanel right;
	/**
	 * Set when a menu closes so that the next finished Swing repaint triggers one redraw of the
	 * view.
	 */
	private boolean redrawAfterMenu;
	private JCheckBox checkMultipleSelection;
	private JComboBox chooseObjectTexture;
	private JButton chooseObjectPanelTexture;
	private JCheckBox checkMultiObject;
	private JLabel objectTextureLabel;
	private DoubleTextField objectX;
	private JCheckBox check_objectX;
	private DoubleTextField objectY;
	private JCheckBox check_objectY;
	private DoubleTextField objectZ;
	private JCheckBox check_objectZ;
	private JButton change_object;
	private JButton add_object;
	private JButton delete_object;
	private JButton deselectAllObjects;
	private JLabel screenPoint;
	private DoubleTextField objMove;
	private JButton moveObjUp;
	private JButton moveObjDown;
	private JButton moveObjLeft;
	private JButton moveObjRight;
	private JButton moveObjTop;
	private JButton moveObjBottom;
	/**
	 * Drag-selection rectangle in screen pixels, anchored at the press point; its width and height
	 * go negative when the mouse moves left of or above the anchor.
	 */
	private Rectangle currentRect;
	/**
	 * True only while the mouse is being dragged, so the outline shows during the drag and is gone
	 * after the redraw on release.
	 */
	private boolean isDrawCurrentRect=false;
	/**
	 * Wrappers that turn control labels into HTML so the shortcut letter handled in keyPressed can
	 * be underlined.
	 */
	public String HTMLH = "<html><body>";
	public String HTMLF = "</body></html>";
	private JMenuItem jmt_expand_landscape;
	private JMenuItem jmt_print_landscape;
	/**
	 * While true, draw() returns at once, so a repaint during export cannot paint the temporarily
	 * changed view settings onto the screen.
	 */
	boolean isPrinting=false;
	
	public static void main(String[] args){
		new FieldEditor();
	}
	
	/**
	 * Lays the window out with absolute bounds: the drawing panel at top left, the object controls
	 * in a strip below it and the cell controls in a column to its right. The key, wheel and mouse
	 * listeners are attached to several components so shortcuts and panning keep working whichever
	 * of them has focus.
	 */
	public FieldEditor() {
		buildMenuBar();
		setLayout(null);
		setSize(WIDTH+RIGHT_BORDER, HEIGHT+BOTTOM_BORDER);
		setTitle(VERSION);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		addKeyListener(this);
		buf = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		center = new JPanel();
		center.setBackground(BACKGROUND_COLOR);
		center.setBounds(0,0,WIDTH,HEIGHT);
		center.addMouseWheelListener(this);
		center.addMouseListener(this);
		center.addKeyListener(this);
		// Files dropped onto the drawing area are loaded through FileTransferhandler.
		center.setTransferHandler(new FileTransferhandler());
		center.addMouseMotionListener(this);
		add(center);
		
		bottom = new JPanel(null);
		bottom.setBounds(0,HEIGHT,WIDTH+RIGHT_BORDER,BOTTOM_BORDER);
		add(bottom);
		buildBottomPanel();
		bottom.addMouseWheelListener(this);
		bottom.addKeyListener(this);
		
		
		
		right = new JPanel(null);
		right.setBounds(WIDTH,0,RIGHT_BORDER,HEIGHT);
		right.addMouseWheelListener(this);
		add(right);
		Component comp = buildRightPanel();
		right.add(comp);
		// Default start folder for the file chooser, relative to the working directory.
		currentDirectory = new File("lib");
		// The view is painted straight onto the center panel's Graphics outside Swing's own
		// painting, so Swing's repaint of the area a closed menu covered would wipe it; this
		// manager reports each finished repaint pass to propertyChange, which redraws when
		// redrawAfterMenu is set.
		RepaintManager rm = new RepaintManager() {
			// Signal the editor each time Swing has painted its dirty regions,
			// so the view can be redrawn after a menu closes.
			public void paintDirtyRegions() {
				super.paintDirtyRegions();
				firePropertyChange("paintDirtyRegions", false, true);
			}
		};
		RepaintManager.setCurrentManager(rm);

		addPropertyChangeListener(this);
		setVisible(true);
		// Runs after setVisible because a component's getGraphics returns null until the component
		// is displayable.
		initialize();
	}
	
	/**
	 * Fetches the panel's Graphics and fills both texture combos from the images returned by
	 * loadImages and loadObjectImages. The cell combo gets its blank entry here and the object
	 * combo got its blank entry in buildBottomPanel, so in both combos entry k stands for image
	 * k-1. A failure in one loader is printed and leaves that combo with just the blank entry,
	 * without stopping the other loader.
	 */
	private void initialize() {

		graph = (Graphics2D) center.getGraphics();
		try {
			worldImages = loadImages();
			chooseCellTexture.addItem(new ValuePair("",""));
			for (int i = 0; i < worldImages.length; i++) {
				chooseCellTexture.addItem(new ValuePair("" + i, "" + i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			objectImages = loadObjectImages();
			for (int i = 0; i < objectImages.length; i++) {
				chooseObjectTexture.addItem(new ValuePair("" + i, ""+ i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Swing paints the frame and its children first; the view is then drawn over the center panel
	 * so the panel's plain background does not cover it.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		draw();
	}
	
	/**
	 * Renders the whole view into buf and then copies it to the panel in one drawImage, so a
	 * half-drawn frame never shows; does nothing during image export.
	 */
	private void draw() {
		if (isPrinting)return;
		if (graph==null)graph = (Graphics2D) center.getGraphics();
		Graphics2D bufGraphics = (Graphics2D) buf.getGraphics();
		draw(bufGraphics);
		graph.drawImage(buf,0,0,WIDTH,HEIGHT,null);
	}

	/**
	 * Paints the background, each landscape cell, each object and the world axes onto the given
	 * graphics using the current view settings; saveImage reuses it to draw into its own image.
	 */
	private void draw(Graphics2D graph) {
		graph.setColor(BACKGROUND_COLOR);
		graph.fillRect(0, 0, WIDTH, HEIGHT);
		if (landscape!=null){
			int sz = landscape.polygonData.size();
	
			for (int i = 0; i < sz; i++) {
				LineData ld = (LineData) landscape.polygonData.elementAt(i);
				drawPolygon(ld,landscape.points, graph);
			}
		
		}
		if (objects!=null){
			for (int i=0;i<objects.size();i++){
				DrawObject dro = (DrawObject)objects.elementAt(i);
			
				// The object's world x,y maps to the top-left corner of its image, and the image
				// scales with the zoom: a 64-pixel-wide image at dx=0.5 spans 64/0.5 = 128 pixels.
				int xx = (int)calcX(dro.x,dro.y);
				int yy = (int)calcY(dro.x, dro.y);
				int w = (int)(objectImages[dro.getIndex()].getWidth()/dx);
				int h = (int)(objectImages[dro.getIndex()].getHeight()/dy);
			
				graph.drawImage(objectImages[dro.getIndex()], xx, yy, w, h, null);
				// Selected objects get a translucent red overlay with alpha 100 out of 255.
				if (dro.isSelected()){
					Color col = new Color(255,0,0,100);
					graph.setColor(col);
					graph.fillRect(xx, yy, w, h);
				}
			}
		}
		// Axes: white lines from the world origin 100 units along x and along y; at dx=1 and
		// x0=200 the x axis runs from pixel 200 to pixel 300.
		graph.setColor(Color.WHITE);
		graph.drawLine((int)calcX(0,0), (int)calcY(0,0),(int)calcX(100,0), (int)calcY(100,0));
		graph.drawLine((int)calcX(0,0), (int)calcY(0,0),(int)calcX(0,100), (int)calcY(0,100));

		// Drawn last so the selection outline stays on top of cells and objects.
		drawCurrentRect(graph);

	}
	
	/**
	 * Draws a cell by stretching its texture over the bounding box of the cell's projected
	 * corners, so the texture always fills a rectangle while the red selection overlay follows the
	 * projected polygon itself.
	 */
	public void drawPolygon(LineData ld, Point3D points[], Graphics graph) {
		graph.setColor(ZBuffer.fromHexToColor(ld.getHexColor()));
		Polygon3D pol = builProjectedPolygon(ld, points);
		Rectangle rect = pol.getBounds();
		graph.drawImage(worldImages[ld.getTexture_index()], rect.x, rect.y,
				(int) rect.getWidth(), (int) rect.getHeight(), null);
		if (ld.isSelected()) {
			Color col = new Color(255, 0, 0, 100);
			graph.setColor(col);
			graph.fillPolygon(pol);
		}

	}

	/**
	 * Projects a cell to the screen: each vertex index in ld picks a point from points, and that
	 * point's x and y go through calcX/calcY; z is not used, which gives the top-down view.
	 */
	public Polygon3D builProjectedPolygon(LineData ld, Point3D[] points) {
		Polygon3D pol = new Polygon3D();
		int size = ld.size();
		for (int i = 0; i < size; i++) {
			int num = ld.getIndex(i);
			Point3D p = points[num];
			int xx = (int) calcX(p.x,p.y);
			int yy = (int) calcY(p.x,p.y);
			pol.addPoint(xx, yy);
		}

		return pol;
	}

	/**
	 * Builds the File, Edit and Do menus; every item reports to actionPerformed and every menu to
	 * the MenuListener methods that drive redrawAfterMenu. Undo starts disabled until prepareUndo
	 * has stored a snapshot.
	 */
	private void buildMenuBar() {

		
		jmb = new JMenuBar();
		
		JMenu jm = new JMenu("File");
		jm.addMenuListener(this);
		jmb.add(jm);
		
		jmt_load_data = new JMenuItem("Load data");
		jmt_load_data.addActionListener(this);
		jm.add(jmt_load_data);
		
		jmt_save_data = new JMenuItem("Save data");
		jmt_save_data.addActionListener(this);
		jm.add(jmt_save_data);
		JMenu jmEdit = new JMenu("Edit");
		jmEdit.addMenuListener(this);
		jmb.add(jmEdit);
		jmt_landscape = new JMenuItem("Get landscape");
		jmt_landscape.addActionListener(this);
		jmEdit.add(jmt_landscape);
		jmt_expand_landscape = new JMenuItem("Expand landscape");
		jmt_expand_landscape.addActionListener(this);
		jmEdit.add(jmt_expand_landscape);
		jmEdit.addSeparator();
		jmt_print_landscape = new JMenuItem("Save image");
		jmt_print_landscape.addActionListener(this);
		jmEdit.add(jmt_print_landscape);
		JMenu jm2 = new JMenu("Do");
		jm2.addMenuListener(this);
		jmb.add(jm2);
		jmt_undo = new JMenuItem("Undo");
		jmt_undo.addActionListener(this);
		jmt_undo.setEnabled(false);
		jm2.add(jmt_undo);

		setJMenuBar(jmb);
	}
	
	/**
	 * Puts the multiple-selection box at the top of the right column and returns the texture
	 * panel, 30 pixels lower, for the caller to add.
	 */
	private Component buildRightPanel() {
		int r = 10;
		int c = 10;
		checkMultipleSelection = new JCheckBox(HTMLH+"<u>M</u>ultiple selection"+HTMLF);
		
		checkMultipleSelection.setBounds(c,r,150,20);
		checkMultipleSelection.addKeyListener(this);
		right.add(checkMultipleSelection);
		r +=30;
		return buildTexturePanel(c, r);
	}

	/**
	 * Builds the cell texture box with its picker, preview, change and deselect buttons. The
	 * texture combo itself goes on the right panel 230 pixels below the box's top, outside the
	 * returned panel.
	 */
	private Component buildTexturePanel(int c, int r) {
		chooseCellTexture = new JComboBox();
		chooseCellTexture.addItemListener(this);
		chooseCellTexture.addKeyListener(this);
		JPanel txtPanel = new JPanel();
		
		txtPanel.setBounds(c,r,150,220);
		txtPanel.setLayout(null);
		txtPanel.setBorder(BorderFactory.createTitledBorder("Texture"));
		int rr = 20;
		chooseCellPanelTexture = new JButton("Texture");
		chooseCellPanelTexture.setBounds(20,rr,100,20);
		chooseCellPanelTexture.addActionListener(this);
		chooseCellPanelTexture.addKeyListener(this);
		
		txtPanel.add(chooseCellPanelTexture);
		rr += 25;
		cellTextureLabel = new JLabel();
		cellTextureLabel.setFocusable(false);
		cellTextureLabel.setBounds(20,35,100,100);
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		cellTextureLabel.setBorder(border);
		txtPanel.add(cellTextureLabel);
		rr += 105;
		change_cell = new JButton(HTMLH+"<u>C</u>hange cell"+HTMLF);
		change_cell.setBounds(20,rr,100,20);
		change_cell.addActionListener(this);
		change_cell.addKeyListener(this);
		txtPanel.add(change_cell);
		rr+=30;
		deselectAllCells = new JButton(HTMLH+"D<u>e</u>select all cells"+HTMLF);
		deselectAllCells.setBounds(10,rr,130,20);
		deselectAllCells.addActionListener(this);
		deselectAllCells.addKeyListener(this);
		txtPanel.add(deselectAllCells);
		chooseCellTexture.setBounds(c,r+230,150,20);
		right.add(chooseCellTexture);
		return txtPanel;
	}

	/**
	 * Fills the bottom strip in columns 200 pixels apart: object image picker and preview, X/Y/Z
	 * fields, object action buttons, the move pad and a position label. The blank first combo
	 * entry is added here, before initialize appends one entry per object image.
	 */
	private void buildBottomPanel() {
		int r = 10;
		int c = 10;
		chooseObjectTexture = new JComboBox();
		chooseObjectTexture.addItem(new ValuePair("",""));
		chooseObjectTexture.addItemListener(this);
		chooseObjectTexture.addKeyListener(this);
		
		chooseObjectPanelTexture = new JButton("Mesh");
		chooseObjectPanelTexture.setBounds(c,r,100,20);
		chooseObjectPanelTexture.addActionListener(this);
		chooseObjectPanelTexture.addKeyListener(this);
		
		bottom.add(chooseObjectPanelTexture);

		checkMultiObject = new JCheckBox(HTMLH+"M<u>u</u>lti"+HTMLF);
		checkMultiObject.setBounds(c+100,r,80,20);
		checkMultiObject.addKeyListener(this);
		bottom.add(checkMultiObject);
		chooseObjectTexture.setBounds(c+100,r+30,80,20);
		bottom.add(chooseObjectTexture);
		
		r+=20;
		objectTextureLabel = new JLabel();
		objectTextureLabel.setFocusable(false);
		objectTextureLabel.setBounds(10,r,100,100);
		Border border = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		objectTextureLabel.setBorder(border);
		bottom.add(objectTextureLabel);

		r=10;
		c+=200;
		JLabel jlb= new JLabel("X:");
		jlb.setBounds(c,r,40,20);
		bottom.add(jlb);
		objectX = new DoubleTextField();
		objectX.setBounds(c+40,r,100,20);
		objectX.addActionListener(this);
		objectX.addKeyListener(this);
		bottom.add(objectX);
		check_objectX = new JCheckBox();
		check_objectX.setBounds(c+150,r,20,20);
		check_objectX.addKeyListener(this);
		bottom.add(check_objectX);
		r+=30;
		jlb = new JLabel("Y:");
		jlb.setBounds(c,r,40,20);
		bottom.add(jlb);
		objectY = new DoubleTextField();
		objectY.setBounds(c+40,r,100,20);
		objectY.addActionListener(this);
		objectY.addKeyListener(this);
		
		bottom.add(objectY);
		check_objectY = new JCheckBox();
		check_objectY.setBounds(c+150,r,20,20);
		check_objectY.addKeyListener(this);
		bottom.add(check_objectY);
		r+=30;
		jlb = new JLabel("Z:");
		jlb.setBounds(c,r,40,20);
		bottom.add(jlb);
		objectZ = new DoubleTextField();
		objectZ.setBounds(c+40,r,100,20);
		objectZ.addActionListener(this);
		objectZ.addKeyListener(this);
		
		bottom.add(objectZ);
		check_objectZ = new JCheckBox();
		check_objectZ.setBounds(c+150,r,20,20);
		check_objectZ.addKeyListener(this);
		bottom.add(check_objectZ);
		
		r = 10;
		c += 200;
		change_object = new JButton(HTMLH+"Change <u>o</u>bject"+HTMLF);
		change_object.setBounds(c,r,140,20);
		change_object.addActionListener(this);
		change_object.addKeyListener(this);
		bottom.add(change_object);
		r += 30;
		
		
		add_object = new JButton(HTMLH+"<u>A</u>dd object"+HTMLF);
		add_object.setBounds(c,r,140,20);
		add_object.addActionListener(this);
		add_object.addKeyListener(this);
		bottom.add(add_object);
		r += 30;
		
		delete_object = new JButton(HTMLH+"<u>D</u>elete object"+HTMLF);
		delete_object.setBounds(c,r,140,20);
		delete_object.addActionListener(this);
		delete_object.addKeyListener(this);
		bottom.add(delete_object);
		
		r += 30;
		deselectAllObjects = new JButton(HTMLH+"Deselect a<u>l</u>l"+HTMLF);
		deselectAllObjects.setBounds(c,r,140,20);
		deselectAllObjects.addActionListener(this);
		deselectAllObjects.addKeyListener(this);
		bottom.add(deselectAllObjects);
		
		
		r = 10;
		c += 200;
		bottom.add(buildObjectMovePanel(c, r));
		r = 10;
		c +=150;
		JLabel lscreenpoint = new JLabel();
		lscreenpoint.setText("Position x,y: ");
		lscreenpoint.setBounds(c,r,100,20);
		bottom.add(lscreenpoint) ;
		screenPoint = new JLabel();
		screenPoint.setText(",");
		screenPoint.setBounds(c+100,r,300,20);
		bottom.add(screenPoint);
	}

	/**
	 * Builds a 100x100 pad whose arrow buttons move selected objects in x and y and whose lower
	 * corner buttons move them in z, each by the amount typed in the center field. The buttons are
	 * not focusable, so clicking them does not take keyboard focus away from a component that
	 * handles the shortcut keys.
	 */
	private JPanel buildObjectMovePanel(int c,int r) {
		JPanel move = new JPanel();
		move.setBounds(c,r,100,100);
		move.setLayout(null);
		Border border = BorderFactory.createEtchedBorder();
		move.setBorder(border);
		objMove = new DoubleTextField();
		objMove.setBounds(30,40,40,20);
		objMove.setToolTipText("Position increment");
		move.add(objMove);
		objMove.addKeyListener(this);
		moveObjUp = new JButton(new ImageIcon("lib/images/trianglen.jpg"));
		moveObjUp.setBounds(40,10,20,20);
		moveObjUp.addActionListener(this);
		moveObjUp.setFocusable(false);
		move.add(moveObjUp);
		
		moveObjDown = new JButton(new ImageIcon("lib/images/triangles.jpg"));
		moveObjDown.setBounds(40,70,20,20);
		moveObjDown.addActionListener(this);
		moveObjDown.setFocusable(false);
		move.add(moveObjDown);
		
		moveObjLeft = new JButton(new ImageIcon("lib/images/triangleo.jpg"));
		moveObjLeft.setBounds(5,40,20,20);
		moveObjLeft.addActionListener(this);
		moveObjLeft.setFocusable(false);
		move.add(moveObjLeft);
		
		moveObjRight = new JButton(new ImageIcon("lib/images/trianglee.jpg"));
		moveObjRight.setBounds(75,40,20,20);
		moveObjRight.addActionListener(this);
		moveObjRight.setFocusable(false);
		move.add(moveObjRight);
		
		moveObjTop = new JButton(new ImageIcon("lib/images/up.jpg"));
		moveObjTop.setBounds(5,70,20,20);
		moveObjTop.addActionListener(this);
		moveObjTop.setFocusable(false);
		move.add(moveObjTop);
		
		moveObjBottom = new JButton(new ImageIcon("lib/images/down.jpg"));
		moveObjBottom.setBounds(75,70,20,20);
		moveObjBottom.addActionListener(this);
		moveObjBottom.setFocusable(false);
		move.add(moveObjBottom);
		return move;
	}

	/**
	 * A right click adds an object at the clicked world point with the chosen image, or image 0
	 * when the blank entry is selected. Any other button selects every cell and object whose
	 * screen bounds contain the point and loads the matching panel from it; unless the matching
	 * multi box is ticked, every cell or object that was missed is deselected. When several hits
	 * overlap, the panel shows the last one.
	 */
	public void mouseClicked(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		if (e.getButton()==MouseEvent.BUTTON3){
			int index=0;
			// With x0=y0=200, dx=dy=1 and HEIGHT=600, a click at pixel (300,300) maps to world
			// (100,100).
			double xx = invertX(x,y);
			double yy = invertY(x,y);
			if (chooseObjectTexture.getSelectedIndex()>0)index = chooseObjectTexture.getSelectedIndex()-1;
			addObject(xx, yy, 0, index);
			
		}else{
			if (landscape != null) {
				int sz = landscape.polygonData.size();
				for (int i = 0; i < sz; i++) {
					LineData ld = (LineData) landscape.polygonData.elementAt(i);
					Polygon3D pol = builProjectedPolygon(ld, landscape.points);
					Rectangle rect = pol.getBounds();
					if (rect.contains(x, y)) {
						ld.setSelected(true);
						setCellPanelData(ld);
					} else {
						if (!checkMultipleSelection.isSelected()) {
							ld.setSelected(false);
						}
					}
	
				}
			}
			if (objects != null) {
				int sz = objects.size();
				for (int i = 0; i < sz; i++) {
					DrawObject dro = (DrawObject) objects.elementAt(i);
	
					int xx = (int) calcX(dro.x, dro.y);
					int yy = (int) calcY(dro.x, dro.y);
					int w = (int) (objectImages[dro.getIndex()].getWidth() / dx);
					int h = (int) (objectImages[dro.getIndex()].getHeight() / dy);
					Rectangle rect = new Rectangle(xx, yy, w, h);
					if (rect.contains(x, y)) {
						dro.setSelected(true);
						setObjectPanelData(dro);
					} else {
						if (!checkMultiObject.isSelected()) {
							dro.setSelected(false);
						}
					}
				}// for i
			}
		}
		draw();
	}

	/**
	 * The +1 skips the blank combo entry; changing the selection fires itemStateChanged, which
	 * refreshes the preview image.
	 */
	private void setCellPanelData(LineData ld) {
		chooseCellTexture.setSelectedIndex(ld.getTexture_index()+1);
		
	}
	
	/**
	 * Same +1 offset for the object image combo; the fields are filled with the object's
	 * coordinates so changeObject can edit them.
	 */
	private void setObjectPanelData(DrawObject dro) {
		chooseObjectTexture.setSelectedIndex(dro.getIndex()+1);
		objectX.setText(dro.getX());
		objectY.setText(dro.getY());
		objectZ.setText(dro.getZ());
		
	}

	public void mouseEntered(MouseEvent event) {

	}

	public void mouseExited(MouseEvent event) {

	}
	/**
	 * Starts a zero-size drag rectangle at the press point; mouseDragged and mouseReleased stretch
	 * it from there.
	 */
	public void mousePressed(MouseEvent event) {
		int x = event.getX();
		int y = event.getY();
		currentRect = new Rectangle(x, y, 0, 0);
	}
	/**
	 * Ends the drag and selects cells that touch the rectangle. A plain click also comes through
	 * here, before mouseClicked, with the rectangle still at zero size.
	 */
	public void mouseReleased(MouseEvent event) {
		isDrawCurrentRect=false;
		updateSize(event);
		selectPointsWithRectangle();
		draw();
		
	}

	public void menuCanceled(MenuEvent event) {

	}

	/**
	 * Marks that the closed menu's area will be repainted by Swing, so propertyChange must redraw
	 * the view afterwards.
	 */
	public void menuDeselected(MenuEvent event) {
		redrawAfterMenu = true;

	}

	public void menuSelected(MenuEvent event) {
		redrawAfterMenu = false;
	}

	/**
	 * Dispatches by comparing the source with each stored control. The two picker buttons open a
	 * TexturesPanel and, when it returns an index other than -1, select that image in the combo,
	 * shifted by 1 for the blank entry.
	 */
	public void actionPerformed(ActionEvent event) {

		Object obj = event.getSource();

		if (obj == jmt_load_data) {
			loadData();
		} else if (obj == jmt_save_data) {
			saveData();
		} else if (obj == jmt_landscape) {
			getLandscape();
		}else if (obj == jmt_expand_landscape) {
			expand_landscape();
		} else if (obj == jmt_undo) {
			undo();
		}else if (obj == jmt_print_landscape) {
			printLandscape();
		}else if (obj == chooseCellPanelTexture) {
			TexturesPanel tp = new TexturesPanel(worldImages, 100, 100);
			int indx = tp.getSelectedIndex();
			if (indx != -1) {
				chooseCellTexture.setSelectedIndex(indx+1);
			}
		}else if (obj==deselectAllCells){
			deselectAllCells();
		}
		else if (obj == change_cell){
			changeCell();
		}
		else if (obj == change_object){
			changeObject();
		}else if (obj == delete_object){
			deleteObjects();
		}else if (obj == add_object){
			addObject();
		}else if (obj == chooseObjectPanelTexture){
			TexturesPanel tp = new TexturesPanel(objectImages, 100, 100);
			int indx = tp.getSelectedIndex();
			if (indx != -1) {
				chooseObjectTexture.setSelectedIndex(indx+1);
			}
		}else if (obj ==moveObjUp){
			moveSelectedObject(0,1,0);
		}else if (obj ==moveObjDown){
			moveSelectedObject(0,-1,0);
		}else if (obj ==moveObjLeft){
			moveSelectedObject(-1,0,0);
		}else if (obj ==moveObjRight){
			moveSelectedObject(1,0,0);
		}else if (obj ==moveObjTop){
			moveSelectedObject(0,0,1);
		}else if (obj ==moveObjBottom){
			moveSelectedObject(0,0,-1);
		}else if (obj ==deselectAllObjects){
			deselectAllObjects();
		}

	}
	
	/**
	 * Replaces the landscape with one built in the FieldEditorLandscape dialog; a null result
	 * keeps the current landscape.
	 */
	private void getLandscape() {
		FieldEditorLandscape landscapeDialog = new FieldEditorLandscape();
		if (landscapeDialog.getLandscape()!=null)landscape = landscapeDialog.getLandscape();
		draw();
	}
	
	/**
	 * Passes the current landscape into the dialog and takes back its enlarged result; nothing
	 * happens when there is no landscape yet.
	 */
	private void expand_landscape() {
		if (landscape ==null)return;
		FieldEditorLandscape landscapeDialog = new FieldEditorLandscape(landscape);
		if (landscapeDialog.getLandscape()!=null)landscape = landscapeDialog.getLandscape();
		draw();
	}

	

	/**
	 * World x to screen pixel: divide by dx, then shift by x0; the y argument is not used. With
	 * dx=1 and x0=200, x=100 lands at pixel 300, and after one F1 zoom (dx=0.5) at pixel 400.
	 */
	double calcX(double x, double y) {
		return x / dx + x0;
	}

	/**
	 * World y to screen pixel, flipped so y grows upward: y0 is the origin's height above the
	 * bottom edge. With HEIGHT=600, y0=200 and dy=1, y=100 lands at pixel 600-(100+200)=300.
	 */
	double calcY(double x,double y) {
		return HEIGHT - (y / dy + y0);
	}

	/**
	 * Inverse of calcX, used for mouse positions: remove the x0 shift, then multiply by dx.
	 */
	double invertX(double x, double y) {
		return (x - x0) * dx;
	}
	/**
	 * Inverse of calcY: pixel 300 with the values above gives 1*(600-(300+200)) = 100, the y it
	 * came from.
	 */
	double invertY(double x, double y){
		return  dy*(HEIGHT-(y +  y0));
		
	}
	
	/**
	 * Lets the user pick a data file, loads it and redraws; the chosen file's folder becomes the
	 * next start folder.
	 */
	private void loadData() {
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		fc.setDialogTitle("Load Track");
		if (currentDirectory != null)
			fc.setCurrentDirectory(currentDirectory);
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			loadData(file);
			draw();
			currentDirectory = new File(file.getParent());
		}
	}
	/**
	 * Reads the file twice through fresh readers, once for the landscape section and once for the
	 * objects, so each loader starts from the top. A failure is only printed, and anything
	 * assigned before it stays in place.
	 */
	private void loadData(File file) {
		try{
			
			BufferedReader br = new BufferedReader(new FileReader(file));
			landscape = loadPointsFromFile(br,"landscape");
			br.close();
			br = new BufferedReader(new FileReader(file));
			objects = loadObjectsFromFile(br);
			br.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	
	
	

	/**
	 * Lets the user pick a target file and writes the current data to it; the chosen file's folder
	 * becomes the next start folder.
	 */
	private void saveData() {
		
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		fc.setDialogTitle("Save data");
		if (currentDirectory != null)
			fc.setCurrentDirectory(currentDirectory);
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			saveData(file);
			
			currentDirectory = new File(file.getParent());
		}
	}

	/**
	 * Writes each non-null part inside its own tag pair, landscape first, objects second. Any
	 * failure, including a file that cannot be created, ends in an error dialog as well as the
	 * console trace.
	 */
	private void saveData(File file) {
		try {
			
			PrintWriter pw = new PrintWriter(file);
			if (landscape!=null){
				pw.println("<landscape>");
				saveLines( landscape,  pw);
				pw.println("</landscape>");
			}
			if (objects!=null){
				
				pw.println("<objects>");
				saveObjects(objects, pw);
				pw.println("</objects>");
				
			}
			
			pw.close();
			// PrintWriter keeps its write errors to itself until asked.
			if (pw.checkError()) throw new IOException("Could not write "+file);
			
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Data not saved: "+e.getMessage(), "Save data", JOptionPane.ERROR_MESSAGE);
		}

	}
	/**
	 * Asks for an image file with the image filter active and writes the landscape to it.
	 */
	private void printLandscape() {
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		fc.setDialogTitle("Save image");
		fc.setFileFilter(new ImageFilter());
		int returnVal = fc.showOpenDialog(this);
		// Later Load data and Save data dialogs show all files again.
		fc.resetChoosableFileFilters();
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			saveImage(file);
		}
	}

	/**
	 * Renders the whole mesh at one pixel per world unit into a new image by swapping in export
	 * view settings, drawing, writing the file and then restoring the settings. Nothing happens
	 * without a landscape.
	 */
	private void saveImage(File file) {
		if (landscape==null)return;
		// Set before the view settings change, so no on-screen draw can run with them.
		isPrinting=true;
		
		SquareMesh sm = landscape;
		// Mesh extent: numx points across make numx-1 cells of side pixels each, and likewise for
		// numy.
		int w = (sm.getNumx()-1)*sm.getSide();
		int h = (sm.getNumy()-1)*sm.getSide();
		int OLD_HEIGHT=HEIGHT;
		int old_x0 = x0;
		int old_y0 = y0;
		double old_dx = dx;
		// With the origin at the corner, scale 1 and HEIGHT set to the image height, world y=0 falls
		// on the bottom row of the image. A mesh with numx=11 and side=100 gives a width of
		// 10*100=1000 pixels, whatever the zoom.
		HEIGHT = h;
		x0=0;
		y0=0;
		dx = dy = 1;
		BufferedImage buf = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		try{
			Graphics2D bufGraphics = (Graphics2D) buf.getGraphics();
			draw(bufGraphics);
			// The format follows the file name: a name ending in .png, in any case, is written as
			// PNG, anything else as JPEG.
			ImageIO.write(buf, file.getName().toLowerCase().endsWith(".png") ? "png" : "jpg", file);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Restored whether or not the write failed, since the exception is caught above.
		HEIGHT=OLD_HEIGHT;
		x0 = old_x0;
		y0 = old_y0;
		// dy is restored from old_dx, which is correct because dx and dy are always assigned
		// together.
		dx = dy = old_dx;
		isPrinting=false;
		
		
	}

	/**
	 * The wheel pans vertically only: scrolling up (negative units) raises y0 by deltay, which
	 * moves the drawn content up, and scrolling down lowers it.
	 */
	public void mouseWheelMoved(MouseWheelEvent event) {
		if (event.getUnitsToScroll() < 0) {
			translate(0, 1);
		} else {
			translate(0, -1);
		}
	}

	/**
	 * Shifts the world origin on screen by whole steps of deltax/deltay pixels; a positive stepX
	 * moves content right and a positive stepY moves it up.
	 */
	private void translate(int stepX, int stepY) {
		x0 += stepX * deltax;
		y0 += stepY * deltay;
		draw();
	}

	/**
	 * A positive direction halves dx and dy, doubling on-screen size; any other value doubles
	 * them. Starting from dx=1, two F1 presses give dx=0.25, four times the original size.
	 */
	private void zoom(int direction) {
		if (direction > 0) {
			dx = dy = dx / 2;
		} else {
			dx = dy = dx * 2;
		}
		draw();
	}

	/**
	 * Arrow keys pan, F1/F2 zoom, and letters match the underlined shortcuts on the buttons and
	 * check boxes. Left raises x0, so the content moves right, as if the view turned to the left.
	 * Keys arrive only while a component that registered this listener has focus.
	 */
	public void keyPressed(KeyEvent event) {
		int code = event.getKeyCode();
		if (code == KeyEvent.VK_LEFT) {
			translate(+1, 0);
			
		} else if (code == KeyEvent.VK_RIGHT) {
			translate(-1, 0);
			
		} else if (code == KeyEvent.VK_UP) {
			translate(0, 1);
			
		} else if (code == KeyEvent.VK_DOWN) {
			translate(0, -1);
			
		} else if (code == KeyEvent.VK_F1) {
			zoom(1);
		} else if (code == KeyEvent.VK_F2) {
			zoom(-1);
		} else if (code==KeyEvent.VK_A){
			addObject();
		} else if (code==KeyEvent.VK_O){
			changeObject();
		} else if (code==KeyEvent.VK_L){
			deselectAllObjects();
		} else if (code==KeyEvent.VK_D){
			deleteObjects();
		} else if (code==KeyEvent.VK_C){
			changeCell();
		} else if (code==KeyEvent.VK_E){
			deselectAllCells();
		} else if (code==KeyEvent.VK_M){
			checkMultipleSelection.setSelected(!checkMultipleSelection.isSelected());
		} else if (code==KeyEvent.VK_U){
			checkMultiObject.setSelected(!checkMultiObject.isSelected());
		}

	}

	public void keyReleased(KeyEvent event) {

	}

	public void keyTyped(KeyEvent event) {

	}
	
	/**
	 * Clears the selection flags only; textures and the undo history are left unchanged.
	 */
	private void deselectAllCells() {
		if (landscape ==null)return;
			for (int i=0;i<landscape.polygonData.size();i++){
				LineData ld = (LineData)landscape.polygonData.elementAt(i);
				ld.setSelected(false);
			}
			draw();
	
	}
	/**
	 * Gives each selected cell the texture chosen in the combo, shifted by 1 for the blank entry:
	 * combo entry 3 sets texture 2.
	 */
	private void changeCell() {
		// The blank entry (index 0) names no texture, so it changes nothing.
		if (landscape ==null || chooseCellTexture.getSelectedIndex()<1)return;
		prepareUndo();
			for (int i=0;i<landscape.polygonData.size();i++){
				LineData ld = (LineData)landscape.polygonData.elementAt(i);
				
					if (ld.isSelected()){
						ld.setTexture_index(chooseCellTexture.getSelectedIndex()-1);
					}
				
			}//for i
			draw();
	}

	

	/**
	 * Pushes deep copies of the objects and landscape before a change. When a stack already holds
	 * MAX_STACK_SIZE snapshots, the oldest one, at index 0 at the bottom of the Stack, is removed
	 * first, so undo can go back at most ten steps.
	 */
	public void prepareUndo() {
		jmt_undo.setEnabled(true);
		if (oldObjects.size() == MAX_STACK_SIZE) {
			oldObjects.removeElementAt(0);
		}
		// A null object list is stored as an empty vector, so undoing the very first added object
		// restores an empty list instead of null.
		oldObjects.push(cloneObjectsVector(objects));

		if (oldLandscapes.size() == MAX_STACK_SIZE) {
			oldLandscapes.removeElementAt(0);
		}
		// keep both stacks the same depth, storing null when there is no landscape
		oldLandscapes.push(landscape!=null ? cloneLandscape(landscape) : null);
	}

	private SquareMesh cloneLandscape(SquareMesh source) {
		return source.clone();
	}

	/**
	 * Copies each object with its own clone, so later edits to the live objects leave the snapshot
	 * unchanged.
	 */
	private Vector cloneObjectsVector(Vector objects) {
		Vector newObjects = new Vector();
		if (objects==null)objects = new Vector();
		for (int i = 0; i < objects.size(); i++) {
			DrawObject dro = (DrawObject) objects.elementAt(i);
			newObjects.add(dro.clone());
		}
		return newObjects;
	}

	/**
	 * Restores the latest snapshot pair, replacing both objects and landscape; the menu item is
	 * disabled once the stacks are empty. The current state is not saved first, so an undo cannot
	 * be reversed.
	 */
	public void undo() {
			
			objects = (Vector)oldObjects.pop();
			if (oldObjects.size() ==0)jmt_undo.setEnabled(false);
			landscape = (SquareMesh)oldLandscapes.pop();
			if (oldLandscapes.size() ==0)jmt_undo.setEnabled(false);
			draw();
		
	}

	/**
	 * Shifts every selected object by its step direction times the amount in the move field;
	 * amount 5 with the left button subtracts 5 from x. An empty field does nothing and takes no
	 * snapshot. buildPolygons reruns so each object's geometry follows its new position.
	 */
	private void moveSelectedObject(int stepX, int stepY, int stepZ) {
		if (objects==null)return;
		String text = objMove.getText();
		if (text ==null || text.equals(""))return;
		double qty = Double.parseDouble(text);
		prepareUndo();
		
		for (int o=0;o<objects.size();o++){
			DrawObject dro = (DrawObject)objects.elementAt(o);
			if (dro.isSelected()){
				dro.setX(dro.getX()+stepX*qty);
				dro.setY(dro.getY()+stepY*qty);
				dro.setZ(dro.getZ()+stepZ*qty);
				dro.buildPolygons();
			}
		}
		draw();
		
	}

	/**
	 * Builds an object from the X/Y/Z fields, using 0 for any empty field, and from the chosen
	 * image, using 0 when the blank entry is selected.
	 */
	private void addObject() {
		double x=0;
		double y=0;
		double z=0;
		int index= 0;
		if ( !"".equals( objectX.getText()))x= objectX.getvalue();
		if ( !"".equals( objectY.getText()))y=objectY.getvalue();
		if ( !"".equals( objectZ.getText()))z= objectZ.getvalue();
		if (chooseObjectTexture.getSelectedIndex()>0)index=chooseObjectTexture.getSelectedIndex()-1;
		addObject(x,y,z,index);
		
		
	}

	/**
	 * Takes a snapshot, then appends a white 200x200x200 object with the given position and image
	 * index.
	 */
	private void addObject(double x, double y, double z, int index) {
		prepareUndo();
		if (objects==null)objects = new Vector();
		DrawObject dro = new DrawObject();
		dro.setX(x);
		dro.setY(y);
		dro.setZ(z);
		dro.setDx(200);
		dro.setDy(200);
		dro.setDz(200);
		dro.setIndex(index);
		dro.setHexColor("FFFFFF");
		dro.buildPolygons();
		objects.add(dro);
		draw();
		
	}

	/**
	 * Keeps only the unselected objects in a new vector; the deleted ones survive in the undo
	 * snapshot taken just before.
	 */
	private void deleteObjects() {
		if (objects==null)return;
		prepareUndo();
		Vector filtered = new Vector();
		for (int i=0;i<objects.size();i++){
			DrawObject dro = (DrawObject)objects.elementAt(i);
			if (!dro.isSelected())filtered.add(dro);
		}
		objects = filtered;
		cleanObjectPanel();
		draw();
		
	}
	/**
	 * Puts the combo back on its blank entry, which also clears the preview through
	 * itemStateChanged, and empties the coordinate fields.
	 */
	private void cleanObjectPanel() {
		chooseObjectTexture.setSelectedIndex(0);
		objectX.setText(null);
		objectY.setText(null);
		objectZ.setText(null);
		
	}

	/**
	 * Applies the panel to each selected object; an empty field or the blank image entry leaves
	 * that property as it is. The size is then recomputed from the mesh of the image now set, and
	 * the geometry is rebuilt.
	 */
	private void changeObject() {
		if (objects==null)return;
		prepareUndo();
		for (int i=0;i<objects.size();i++){
		DrawObject dro = (DrawObject)objects.elementAt(i);
		if (dro.isSelected()){
			if ( !"".equals( objectX.getText()))dro.setX(objectX.getvalue());
			if ( !"".equals( objectY.getText()))dro.setY(objectY.getvalue());
			if ( !"".equals( objectZ.getText()))dro.setZ(objectZ.getvalue());
			if (chooseObjectTexture.getSelectedIndex()>0)dro.setIndex(chooseObjectTexture.getSelectedIndex()-1);
			dro.setDimensionFromCubicMesh();
			dro.buildPolygons();
		}
	}
	draw();
	
}
	private void deselectAllObjects() {
		if (objects==null)return;
		for (int i=0;i<objects.size();i++){
			DrawObject dro = (DrawObject)objects.elementAt(i);
			dro.setSelected(false);
		}
		draw();
	}

	/**
	 * Redraws the preview for the chosen combo entry: the entry's code is the image index, and the
	 * blank code clears the icon. The preview is drawn into a 100x100 image scaled to the label's
	 * size.
	 */
	public void itemStateChanged(ItemEvent event) {
		Object o = event.getSource();
		if (o == chooseCellTexture) {
			ValuePair val = (ValuePair) chooseCellTexture
					.getSelectedItem();
			if (!val.getCode().equals("")) {
				int num = Integer.parseInt(val.getCode());
				BufferedImage icon = new BufferedImage(100, 100,
						BufferedImage.TYPE_INT_ARGB_PRE);
				icon.getGraphics().drawImage(worldImages[num], 0, 0,
						cellTextureLabel.getWidth(), cellTextureLabel
								.getHeight(), null);
				ImageIcon ii = new ImageIcon(icon);
				cellTextureLabel.setIcon(ii);
			}else{
				cellTextureLabel.setIcon(null);
			}
		}else if (o==chooseObjectTexture){
			
			ValuePair val = (ValuePair) chooseObjectTexture
					.getSelectedItem();
			if (!val.getCode().equals("")) {
				int num = Integer.parseInt(val.getCode());
				BufferedImage icon = new BufferedImage(100, 100,
						BufferedImage.TYPE_INT_ARGB_PRE);
				icon.getGraphics().setColor(Color.WHITE);
				icon.getGraphics().fillRect(0, 0, objectTextureLabel.getWidth(), objectTextureLabel.getHeight());
				icon.getGraphics().drawImage(objectImages[num], 0, 0,
						objectTextureLabel.getWidth(), objectTextureLabel
								.getHeight(), null);
				ImageIcon ii = new ImageIcon(icon);
				objectTextureLabel.setIcon(ii);
			}else{
				objectTextureLabel.setIcon(null);
			}

		}
		
	}
	
	/**
	 * Lets files be dropped onto the drawing area. Each dropped file is loaded in list order, so
	 * with several files the last one's data replaces the earlier ones.
	 */
	public class FileTransferhandler extends TransferHandler {

		/**
		 * Accepts a drop when one of the offered flavors is the file-list flavor, whatever else is
		 * offered beside it.
		 */
		public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
			// Accept a drop when one of the offered flavors is the file-list flavor, whatever else
			// is offered beside it.
			for (int i = 0; i < transferFlavors.length; i++) {
				if (transferFlavors[i].equals(DataFlavor.javaFileListFlavor)) {
					return true;
				}
			}
			return false;
		}

		public boolean importData(JComponent comp, Transferable t) {

			try {
				List list = (List) t.getTransferData(DataFlavor.javaFileListFlavor);
				Iterator itera = list.iterator();
				while (itera.hasNext()) {
					Object o = itera.next();
					if (o instanceof File) {
						File file = (File) o;
						// The dropped file's folder becomes the chooser's start folder.
						currentDirectory = file.getParentFile();
						loadData(file);
						draw();
					} else {

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

	}

	/**
	 * Called after each Swing repaint pass through the custom RepaintManager; redraws the view
	 * only for the first pass after a menu closed, then clears the flag.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if ("paintDirtyRegions".equals(event.getPropertyName())) {
			if (redrawAfterMenu) {
				draw();
				redrawAfterMenu = false;
			}
		}
	}
	
	/**
	 * Normalizes the drag rectangle so negative sizes work: pressed at (50,50) and released at
	 * (20,80) gives x 20..50 and y 50..80. Every cell whose projected bounding box intersects it
	 * is selected and the rest are deselected unless multiple selection is on; if any cell
	 * matched, all objects are deselected.
	 */
	private void selectPointsWithRectangle() {
		int x0 = Math.min(currentRect.x, currentRect.x + currentRect.width);
		int x1 = Math.max(currentRect.x, currentRect.x + currentRect.width);
		int y0 = Math.min(currentRect.y, currentRect.y + currentRect.height);
		int y1 = Math.max(currentRect.y, currentRect.y + currentRect.height);
		Rectangle selection = new Rectangle(x0, y0, x1 - x0, y1 - y0);

		if (landscape != null) {
			boolean found = false;
			int sz = landscape.polygonData.size();
			for (int i = 0; i < sz; i++) {
				LineData ld = (LineData) landscape.polygonData.elementAt(i);
				Polygon3D pol = builProjectedPolygon(ld, landscape.points);
				Rectangle rect = pol.getBounds();
				if (rect.intersects(selection)) {
					found = true;
					ld.setSelected(true);
				} else {
					if (!checkMultipleSelection.isSelected()) {
						ld.setSelected(false);
					}
				}

			}
			if (found) deselectAllObjects();
		}
	}
	/**
	 * Draws the drag outline with the same normalization as selectPointsWithRectangle, and only
	 * while a drag is under way.
	 */
	private void drawCurrentRect(Graphics2D graph) {
		if( !isDrawCurrentRect)return;
		int x0 = Math.min(currentRect.x, currentRect.x + currentRect.width);
		int x1 = Math.max(currentRect.x, currentRect.x + currentRect.width);
		int y0 = Math.min(currentRect.y, currentRect.y + currentRect.height);
		int y1 = Math.max(currentRect.y, currentRect.y + currentRect.height);
		graph.setColor(Color.WHITE);
		graph.drawRect(x0, y0, x1 - x0, y1 - y0);

	}
	/**
	 * Sets the rectangle's size from its anchor to the mouse position; either size can be
	 * negative.
	 */
	void updateSize(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		currentRect.setSize(x - currentRect.x, y - currentRect.y);
	}
	

	/**
	 * Marks a drag in progress and redraws so the outline follows the mouse.
	 */
	public void mouseDragged(MouseEvent e) {
		isDrawCurrentRect= true;
		updateSize(e);
		draw();
		
	}

	public void mouseMoved(MouseEvent event) {
		
	}
	/**
	 * Shows folders and files ending in png, jpg or jpeg in any case. The extension is taken after
	 * the last dot only when that dot is neither the first nor the last character, so ".png" and
	 * "map." are rejected while "Map.JPG" is accepted.
	 */
	class ImageFilter extends FileFilter {
		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}

			String extension = null;
			String name = f.getName();
			int dot = name.lastIndexOf('.');
			if ((dot>0) && (dot < name.length() - 1)) {
				extension = name.substring(dot + 1).toLowerCase();
			}

			if (extension != null) {
				if ("png".equals(extension)||"jpg".equals(extension)||"jpeg".equals(extension)) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		}

		// The description of this filter
		public String getDescription() {
			return "*.jpg , *.jpeg , *.png";
		}
	}

}
