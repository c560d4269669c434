package app.fileoperation3;
