package app.ui;

// Marker type for the activity that an UpdateChecker reports to.
public interface ActionMarker{
}
